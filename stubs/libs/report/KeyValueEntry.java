// Stand-in for firebase-crashlytics' CustomAttribute model. Compile-only: the real library holds it, and no job of the app reaches it.
package report;

public class KeyValueEntry {
    public KeyValueEntry(String key, String value, Object extra) {
    }
}
