// Stand-in for the Task of play-services-tasks as the library internals see it. Compile-only: the real library holds it, and no job of the app reaches it.
package tasks;

public interface Task {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
