// Stand-in for Play Core asset-delivery's AssetPackStorage. Compile-only: the real library holds it, and no job of the app reaches it.
package app.assetpack;

public class AssetPackStorage {
    public AssetPackStorage(android.content.Context context, StorageSizer sizer) {
    }
}
