// Stand-in for play-services-tasks' OnFailureListener. Compile-only: the real library holds it, and no job of the app reaches it.
package tasks;

public interface FailureListener {
    void onFailure(Exception error);
}
