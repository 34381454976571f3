// Stand-in for a play-services-cloud-messaging connection runnable. Compile-only: the real library holds it, and no job of the app reaches it.
package app.tasks;

public class ConnectionRunnable implements Runnable {
    public ConnectionRunnable(MessengerConnection connection, int kind) {
    }

    @Override
    public void run() {
    }
}
