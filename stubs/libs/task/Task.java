// Stand-in for play-services-tasks' internal task implementation. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

import java.util.concurrent.Executor;

public class Task {
    public Exception getException() {
        return null;
    }

    public Object getResult() {
        return null;
    }

    public void setException(Exception error) {
    }

    public void setCanceled() {
    }

    public void addOnSuccessListener(Executor executor, ContinuationListener listener) {
    }

    public void addOnFailureListener(Executor executor, ContinuationListener listener) {
    }

    public void addOnCanceledListener(Executor executor, ContinuationListener listener) {
    }
}
