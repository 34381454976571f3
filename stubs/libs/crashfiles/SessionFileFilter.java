// Stand-in for firebase-crashlytics' session file name filter. Compile-only: the real library holds it, and no job of the app reaches it.
package crashfiles;

public class SessionFileFilter {
    public SessionFileFilter(String sessionId) {
    }
}
