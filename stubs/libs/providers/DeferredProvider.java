// Stand-in for firebase-components' OptionalProvider. Compile-only: the real library holds it, and no job of the app reaches it.
package providers;

public class DeferredProvider {
    public static inject.Deferred.Handler<Object> EMPTY_HANDLER;
}
