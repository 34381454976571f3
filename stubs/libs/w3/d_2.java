// Stand-in for play-services-cloud-messaging's IMessengerCompat wrapper, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package w3;

public class d_2 {
    public d_2(android.os.IBinder binder) {
    }
}
