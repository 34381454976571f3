// Stand-in for Play Core 1.x's failure-listener completion. Compile-only: the real library holds it, and no job of the app reaches it.
package playtasks;

public class FailureEntry {
    public final Object lock = new Object();
    public Object listener;
}
