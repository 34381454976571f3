// Stand-in for okio's internal RealBufferedSource. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class RealBufferedSource implements BufferedSource {
    public RealBufferedSource(Source source) {
    }
}
