// Stand-in for Play Core asset-delivery's extractor-loop runner. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class MediaSessionHolder {
    public h6.y0_2 gate;
    public ExtractorLoop extractorLoop;
}
