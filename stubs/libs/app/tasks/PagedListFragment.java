// Stand-in for play-services-cloud-messaging's MessengerIpcClient connection, under the name the merged TaskRunnable gives it. Compile-only: the real library holds it, and no job of the app reaches it.
package app.tasks;

public class PagedListFragment {
    public Object messenger;
    public int state;
    public Owner owner;

    public void fail(int code, String message) {
    }

    public static class Owner {
        public java.util.concurrent.Executor executor;
    }
}
