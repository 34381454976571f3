// Stand-in for transport-runtime's SynchronizationException. Compile-only: the real library holds it, and no job of the app reaches it.
package sync;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
