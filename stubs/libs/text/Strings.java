// Stand-in for kotlin-stdlib's StringsKt.contains$default; it calls the real StringsKt. Compile-only: the real library holds it, and no job of the app reaches it.
package text;

public class Strings {
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int defaults) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
