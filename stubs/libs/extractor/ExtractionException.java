// Stand-in for Play Core asset-delivery's extraction error. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class ExtractionException extends Exception {
    public int sessionId;
}
