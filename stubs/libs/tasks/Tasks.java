// Stand-in for play-services-tasks' Tasks. Compile-only: the real library holds it, and no job of the app reaches it.
package tasks;

public class Tasks {
    public static Task forResult(Object result) {
        return null;
    }
}
