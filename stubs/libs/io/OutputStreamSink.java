// Stand-in for okio's internal OutputStreamSink. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class OutputStreamSink implements Sink {
    public OutputStreamSink(java.io.OutputStream out, SocketAsyncTimeout timeout) {
    }
}
