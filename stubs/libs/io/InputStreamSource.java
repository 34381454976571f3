// Stand-in for okio's internal InputStreamSource. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class InputStreamSource implements okio.Source {
    public InputStreamSource(java.io.InputStream in, SocketAsyncTimeout timeout) {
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
