// Stand-in for firebase-common's private FirebaseCommonRegistrar.safeValue, which the real public class does not expose. Compile-only: the real library holds it, and no job of the app reaches it.
package libversion;

public class FirebaseCommonRegistrar {
    public static String safeValue(String value) {
        return value;
    }
}
