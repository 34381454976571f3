// Stand-in for play-services-tasks' failure-listener completion. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public class OnCompleteDispatcher {
    public final Object lock = new Object();
    public com.google.android.gms.tasks.OnFailureListener listener;
}
