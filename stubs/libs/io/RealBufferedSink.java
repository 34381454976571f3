// Stand-in for okio's internal RealBufferedSink. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class RealBufferedSink implements BufferedSink {
    public RealBufferedSink(Sink sink) {
    }
}
