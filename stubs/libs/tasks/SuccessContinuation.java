// Stand-in for play-services-tasks' SuccessContinuation. Compile-only: the real library holds it, and no job of the app reaches it.
package tasks;

public interface SuccessContinuation {
    Task then(Object input);
}
