// Stand-in for okio's internal OutputStreamSink. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class OutputStreamSink implements okio.Sink {
    public OutputStreamSink(java.io.OutputStream out, SocketAsyncTimeout timeout) {
    }

    @Override
    public void write(okio.Buffer source, long byteCount) {
    }

    @Override
    public void flush() {
    }

    @Override
    public okio.Timeout timeout() {
        return okio.Timeout.NONE;
    }

    @Override
    public void close() {
    }
}
