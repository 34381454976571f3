// Stand-in for Tasks.call(Executor, Callable) as Firebase Remote Config uses it (not served here).
package async;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class AsyncCalls {

    public static void call(Executor executor, Callable<?> callable) {
        executor.execute(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
