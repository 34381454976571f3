// Stand-in for Play Core asset-delivery's bundle-key helper, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package q4;

public class a_2 {
    public static String h(String key, String packName) {
        return null;
    }

    public static String m(String key, String packName, String sliceId) {
        return null;
    }
}
