// Stand-in for firebase-components' Provider. Compile-only: the real library holds it, and no job of the app reaches it.
package inject;

public interface InstanceProvider {
}
