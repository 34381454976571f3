// Stand-in for the GTM/measurement script value, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public interface n_2 {
}
