// Stand-in for play-services-tasks' SuccessContinuation, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public interface SuccessContinuation {
    Task then(Object result);
}
