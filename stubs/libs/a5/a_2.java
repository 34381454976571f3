// Stand-in for play-services-tasks' Continuation, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package a5;

public interface a_2 {
    Object f(i_2 task);
}
