// Stand-in for play-services-tasks' continuation completion listeners. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public class ContinuationListener {
    public Object continuation;
    public Task completion;
    public int kind;

    public void onFailure(Exception error) {
    }
}
