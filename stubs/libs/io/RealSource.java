// Stand-in for the Source that okio's AsyncTimeout.source wraps around another. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class RealSource implements Source {
    public RealSource(SocketAsyncTimeout timeout, Source source) {
    }
}
