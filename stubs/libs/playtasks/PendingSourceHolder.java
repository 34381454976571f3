// Stand-in for Play Core's internal owner of pending task completion sources (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package playtasks;

public class PendingSourceHolder {
    public final Object lock = new Object();
    public java.util.Collection<Object> pendingSources;
}
