// Stand-in for okio's private JvmOkio logger. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public class SocketLogs {
    public static java.util.logging.Logger logger;
}
