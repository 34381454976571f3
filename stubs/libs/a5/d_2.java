// Stand-in for play-services-tasks' OnCompleteListener, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package a5;

public interface d_2 {
    void d(i_2 task);
}
