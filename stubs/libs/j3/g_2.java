// Stand-in for the object a Dagger provider builds from a Context and a j3.e_2, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package j3;

public class g_2 {
    public g_2(android.content.Context context, e_2 value) {
    }
}
