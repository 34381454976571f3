// Stand-in for firebase-crashlytics' SessionReportingCoordinator. Compile-only: the real library holds it, and no job of the app reaches it.
package crash;

public class ReportUploader {
    public crashfiles.ReportFileStore fileStore;
}
