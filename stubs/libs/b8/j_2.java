// Stand-in for firebase-messaging's shared continuation holder, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package b8;

public class j_2 {
    public static com.google.android.gms.tasks.Continuation k;
}
