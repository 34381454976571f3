// Stand-in for firebase-components' Deferred. Compile-only: the real library holds it, and no job of the app reaches it.
package inject;

public interface Deferred {
    interface Handler<T> {
        void handle(InstanceProvider provider);
    }
}
