// Stand-in for an R8-outlined string concatenation. Compile-only: the real library holds it, and no job of the app reaches it.
package strings;

public class StringConcat {
    public static String concat(String first, String second) {
        return first + second;
    }
}
