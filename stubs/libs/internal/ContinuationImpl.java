// Stand-in for kotlin-stdlib's kotlin.coroutines.jvm.internal.ContinuationImpl and its private fields. Compile-only: the real library holds it, and no job of the app reaches it.
package internal;

public class ContinuationImpl implements kotlin.coroutines.Continuation<Object> {
    public kotlin.coroutines.Continuation<Object> intercepted;
    public kotlin.coroutines.CoroutineContext _context;

    @Override
    public kotlin.coroutines.CoroutineContext getContext() {
        return _context;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
