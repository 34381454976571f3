// Stand-in for javax.inject.Provider as Play Core asset-delivery's Dagger graph shrinks it. Compile-only: the real library holds it, and no job of the app reaches it.
package common;

public interface ValueProvider<T> {
    T get();
}
