// Stand-in for Play Core asset-delivery's extractor-loop runner. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class ExtractorLoopRunner {
    public assetpacks.SessionRegistry registry;
    public ExtractorLoop extractorLoop;
}
