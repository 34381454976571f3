// Stand-in for firebase-crashlytics' CrashlyticsReportWithSessionId. Compile-only: the real library holds it, and no job of the app reaches it.
package crash;

public interface SessionReport {
    String getSessionId();
}
