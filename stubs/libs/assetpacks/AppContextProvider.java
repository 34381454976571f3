// Stand-in for Play Core asset-delivery's context provider (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public interface AppContextProvider {
    android.content.Context b();
}
