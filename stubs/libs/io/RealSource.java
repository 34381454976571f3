// Stand-in for the Source that okio's AsyncTimeout.source wraps around another. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class RealSource implements okio.Source {
    public RealSource(SocketAsyncTimeout timeout, okio.Source source) {
    }

    @Override
    public long read(okio.Buffer sink, long byteCount) {
        return -1L;
    }

    @Override
    public okio.Timeout timeout() {
        return okio.Timeout.NONE;
    }

    @Override
    public void close() {
    }
}
