// Stand-in for firebase-crashlytics' CrashlyticsReport. Compile-only: the real library holds it, and no job of the app reaches it.
package report;

public class CrashReport {
}
