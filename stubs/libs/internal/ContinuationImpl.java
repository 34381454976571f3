// Stand-in for kotlin-stdlib's kotlin.coroutines.jvm.internal.ContinuationImpl and its private fields. Compile-only: the real library holds it, and no job of the app reaches it.
package internal;

public class ContinuationImpl implements coroutines.Continuation<Object> {
    public coroutines.Continuation<Object> intercepted;
    public coroutines.CoroutineContext _context;
}
