// Stand-in for transport-runtime's TransportScheduleCallback holder. Compile-only: the real library holds it, and no job of the app reaches it.
package callbacks;

public interface Loader {
    interface ErrorCallback {
        void onError(Exception error);
    }
}
