// Stand-in for play-services-tasks' internal task implementation (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public class TaskImpl {
    public void setException(Exception error) {
    }

    public void setCanceled() {
    }
}
