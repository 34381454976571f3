// Stand-in for the Sink that okio's AsyncTimeout.sink wraps around another. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class RealSink implements Sink {
    public RealSink(SocketAsyncTimeout timeout, Sink sink) {
    }
}
