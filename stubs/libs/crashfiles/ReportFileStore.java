// Stand-in for firebase-crashlytics' CrashlyticsReportPersistence file store. Compile-only: the real library holds it, and no job of the app reaches it.
package crashfiles;

import java.io.File;
import java.util.List;

public class ReportFileStore {
    public File reportsDir, nativeReportsDir, priorityReportsDir;

    public static List<File> listFiles(File dir, SessionFileFilter filter) {
        return null;
    }

    @SafeVarargs
    public static List<File> combineLists(List<File>... lists) {
        return null;
    }
}
