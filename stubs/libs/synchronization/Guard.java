// Stand-in for transport-runtime's SynchronizationGuard. Compile-only: the real library holds it, and no job of the app reaches it.
package synchronization;

public interface Guard {
    interface CriticalSection {
        Object execute();
    }
}
