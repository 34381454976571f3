// Stand-in for firebase-components' Deferred, under another name. Compile-only: the real library holds it, and no job of the app reaches it.
package deferred;

public interface DeferredValue {
    interface Handler {
        void onSubscribe(ValueProvider provider);
    }
}
