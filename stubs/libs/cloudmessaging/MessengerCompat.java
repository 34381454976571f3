// Stand-in for play-services-cloud-messaging's IMessengerCompat wrapper (MessengerCompat, shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package cloudmessaging;

public class MessengerCompat {
    public MessengerCompat(android.os.IBinder binder) {
    }
}
