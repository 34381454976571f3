// Stand-in for play-services-base's tracker of pending results and tasks (shrunk in the library), with its private map of pending task sources. Compile-only: the real library holds it, and no job of the app reaches it.
package client;

public class PendingTaskTracker {
    public java.util.Map<Object, Boolean> pendingTasks;
}
