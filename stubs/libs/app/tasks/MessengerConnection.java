// Stand-in for play-services-cloud-messaging's MessengerIpcClient connection. Compile-only: the real library holds it, and no job of the app reaches it.
package app.tasks;

public class MessengerConnection {
    public Object messenger;
    public int state;
    public Owner owner;

    public void fail(int code, String message) {
    }

    public static class Owner {
        public java.util.concurrent.Executor executor;
    }
}
