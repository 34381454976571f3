// Stand-in for the Sink that okio's AsyncTimeout.sink wraps around another. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class RealSink implements okio.Sink {
    public RealSink(SocketAsyncTimeout timeout, okio.Sink sink) {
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
