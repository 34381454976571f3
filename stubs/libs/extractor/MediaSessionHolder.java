// Stand-in for Play Core asset-delivery's extractor-loop runner. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class MediaSessionHolder {
    public assetpacks.SessionRegistry gate;
    public ExtractorLoop extractorLoop;
}
