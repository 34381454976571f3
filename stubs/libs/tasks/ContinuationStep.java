// Stand-in for play-services-tasks' SuccessContinuation, under another name. Compile-only: the real library holds it, and no job of the app reaches it.
package tasks;

public interface ContinuationStep {
    Task toTask(Object input);
}
