// Stand-in for firebase-crashlytics' Thread model. Compile-only: the real library holds it, and no job of the app reaches it.
package report;

public class ThreadEntry {
    public ThreadEntry(String name, Integer importance, ItemList frames, Object extra) {
    }
}
