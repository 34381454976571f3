// Stand-in for Crashlytics' report JSON encoder (CrashlyticsReportJsonTransform). Compile-only: the real library holds it, and no job of the app reaches it.
package encoding;

public class ReportJsonEncoder {
    public static ReportJsonEncoder ENCODER;

    public String encode(Object report) {
        return null;
    }
}
