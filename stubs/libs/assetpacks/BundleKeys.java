// Stand-in for Play Core asset-delivery's bundle-key helper (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public class BundleKeys {
    public static String packKey(String key, String packName) {
        return null;
    }

    public static String sliceKey(String key, String packName, String sliceId) {
        return null;
    }
}
