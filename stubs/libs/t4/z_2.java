// Stand-in for the GTM/measurement script command, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public class z_2 {
    public int k;
}
