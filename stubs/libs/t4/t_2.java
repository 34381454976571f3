// Stand-in for the GTM/measurement script evaluator, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public class t_2 {
    public java.util.List<z_2> a;

    public n_2 a(String name, q.d_2 state, java.util.List<n_2> args) {
        return null;
    }
}
