// Stand-in for Play Core 1.x's OnCompleteListener, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package r6;

public interface a_2 {
    void g(j_2 task);
}
