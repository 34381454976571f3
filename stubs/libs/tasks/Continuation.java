// Stand-in for play-services-tasks' Continuation. Compile-only: the real library holds it, and no job of the app reaches it.
package tasks;

public interface Continuation {
    Object then(Task task);
}
