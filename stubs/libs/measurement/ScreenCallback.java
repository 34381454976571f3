// Stand-in for play-services-measurement's service interface. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public interface ScreenCallback {
    void sendCurrentScreen(long id, String name, String className, String packageName) throws android.os.RemoteException;
}
