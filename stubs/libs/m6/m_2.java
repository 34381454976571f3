// Stand-in for Play Core's internal task-listener owner, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package m6;

public class m_2 {
    public final Object f = new Object();
    public java.util.Collection<Object> e;
}
