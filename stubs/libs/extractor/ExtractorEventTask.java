// Stand-in for a Play Core asset-delivery extractor task with its pack slice. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class ExtractorEventTask extends ExtractionTask {
    public String packName, sliceId;
    public int versionCode;
}
