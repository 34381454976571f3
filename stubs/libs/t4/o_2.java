// Stand-in for the GTM/measurement script call value, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public class o_2 implements n_2 {
    public String k;
    public java.util.ArrayList<n_2> l;
}
