// Stand-in for kotlin-stdlib's kotlin.coroutines.ContinuationInterceptor, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package coroutines;

public interface ContinuationInterceptor {
    <T> Continuation<T> interceptContinuation(Continuation<T> continuation);

    final class Key {
        public static final Key INSTANCE = new Key();
    }
}
