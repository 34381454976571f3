// Stand-in for Play Core asset-delivery's context provider module. Compile-only: the real library holds it, and no job of the app reaches it.
package app.assetpack;

public interface ContextProvider {
    android.content.Context getContext();
}
