// Stand-in for a Play Core asset-delivery extractor task. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class ExtractorSampleTask extends ExtractionTask {
}
