// Stand-in for play-services-tasks' RuntimeExecutionException. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public class ContinuationException extends RuntimeException {
}
