// Stand-in for Play Core asset-delivery's pack-status rules (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public class PackStatusRules {
    public static boolean u(int stored, int incoming) {
        return false;
    }

    public static boolean v(int status) {
        return false;
    }
}
