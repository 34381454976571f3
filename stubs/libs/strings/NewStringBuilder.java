// Stand-in for an R8-outlined StringBuilder helper (new StringBuilder(start)). Compile-only: the real library holds it, and no job of the app reaches it.
package strings;

public class NewStringBuilder {
    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
