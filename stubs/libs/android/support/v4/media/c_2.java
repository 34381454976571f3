// Stand-in for an R8-outlined StringBuilder helper, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package android.support.v4.media;

public class c_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
