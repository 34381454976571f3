// Stand-in for okio's internal InputStreamSource. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class InputStreamSource implements Source {
    public InputStreamSource(java.io.InputStream in, SocketAsyncTimeout timeout) {
    }
}
