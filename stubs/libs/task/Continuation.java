// Stand-in for play-services-tasks' Continuation, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public interface Continuation {
    Object then(Task task);
}
