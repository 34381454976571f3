// Stand-in for Play Core asset-delivery's extractor task. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class ExtractionTask {
    public int sessionId;
}
