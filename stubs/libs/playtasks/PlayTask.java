// Stand-in for Play Core 1.x's Task. Compile-only: the real library holds it, and no job of the app reaches it.
package playtasks;

public class PlayTask {
    public final Object lock = new Object();
    public Exception exception;
}
