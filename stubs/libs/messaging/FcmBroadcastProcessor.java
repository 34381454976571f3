// Stand-in for the private members of firebase-messaging's FcmBroadcastProcessor: its bindToMessagingService and the continuation startMessagingService adds after it. Compile-only: the real library holds it, and no job of the app reaches it.
package messaging;

public class FcmBroadcastProcessor {
    public static com.google.android.gms.tasks.Continuation afterBindContinuation;

    public static com.google.android.gms.tasks.Task bindToMessagingService(android.content.Context context, android.content.Intent intent) {
        return null;
    }
}
