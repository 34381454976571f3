// Stand-in for play-services-measurement's Preconditions helper, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public class r4_2 {
    public static void p(Object value) {
    }
}
