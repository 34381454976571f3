// Stand-in for firebase-crashlytics' report charset holder. Compile-only: the real library holds it, and no job of the app reaches it.
package reportmodel;

public class ReportEncoding {
    public static java.nio.charset.Charset CHARSET;
}
