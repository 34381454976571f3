// Stand-in for firebase-crashlytics' Utils executor. Compile-only: the real library holds it, and no job of the app reaches it.
package crash;

public class ThreadUtils {
    public static java.util.concurrent.ExecutorService EXECUTOR;
}
