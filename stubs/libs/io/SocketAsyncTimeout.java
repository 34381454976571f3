// Stand-in for okio's internal SocketAsyncTimeout. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class SocketAsyncTimeout {
    public SocketAsyncTimeout(java.net.Socket socket) {
    }
}
