// Stand-in for the GTM/measurement script state, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package q;

public class d_2 {
}
