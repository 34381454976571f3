// Stand-in for a Play Core asset-delivery slice-report callback holder. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class MetadataTaskReporter {
    public Callback callback;

    public interface Callback {
        void report(String packName, int versionCode, String sliceId);
    }
}
