// Stand-in for play-services-tasks' OnSuccessListener. Compile-only: the real library holds it, and no job of the app reaches it.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
