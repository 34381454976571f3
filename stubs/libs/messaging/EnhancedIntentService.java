// Stand-in for firebase-messaging's EnhancedIntentService with its private finishTask. Compile-only: the real library holds it, and no job of the app reaches it.
package messaging;

public interface EnhancedIntentService {
    void finishTask(android.content.Intent intent);
}
