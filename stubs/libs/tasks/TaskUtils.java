// Stand-in for play-services-tasks' Tasks, under another name. Compile-only: the real library holds it, and no job of the app reaches it.
package tasks;

public class TaskUtils {
    public static Task completed(Object result) {
        return null;
    }
}
