// Stand-in for play-services-basement's PlatformVersion check, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package g4;

public class h_2 {
    public static boolean a() {
        return false;
    }
}
