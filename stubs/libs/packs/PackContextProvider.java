// Stand-in for Play Core asset-delivery's context provider. Compile-only: the real library holds it, and no job of the app reaches it.
package packs;

public interface PackContextProvider {
    android.content.Context getContext();
}
