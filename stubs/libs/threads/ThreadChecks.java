// Stand-in for play-services-measurement's main-thread check. Compile-only: the real library holds it, and no job of the app reaches it.
package threads;

public class ThreadChecks {
    public static boolean isMainThread() {
        return false;
    }
}
