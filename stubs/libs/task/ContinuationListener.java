// Stand-in for play-services-tasks' continuation completion listeners. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public class ContinuationListener implements com.google.android.gms.tasks.OnSuccessListener<Object>,
        com.google.android.gms.tasks.OnFailureListener, com.google.android.gms.tasks.OnCanceledListener {
    public Object continuation;
    public TaskImpl completion;
    public int kind;

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Exception error) {
    }

    @Override
    public void onCanceled() {
    }
}
