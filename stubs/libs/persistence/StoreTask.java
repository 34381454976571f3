// Stand-in for transport-runtime's SynchronizationGuard work unit. Compile-only: the real library holds it, and no job of the app reaches it.
package persistence;

public interface StoreTask {
    Object run();
}
