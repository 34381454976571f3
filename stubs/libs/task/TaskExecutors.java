// Stand-in for play-services-tasks' TaskExecutors with its non-public default executor. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public class TaskExecutors {
    public static java.util.concurrent.Executor DEFAULT;
}
