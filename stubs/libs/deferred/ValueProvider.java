// Stand-in for firebase-components' Provider, under another name. Compile-only: the real library holds it, and no job of the app reaches it.
package deferred;

public interface ValueProvider {
}
