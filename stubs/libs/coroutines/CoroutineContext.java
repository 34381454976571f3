// Stand-in for kotlin-stdlib's kotlin.coroutines.CoroutineContext, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package coroutines;

public interface CoroutineContext {
    ContinuationInterceptor get(ContinuationInterceptor.Key key);
}
