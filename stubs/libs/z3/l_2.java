// Stand-in for the listener registry of play-services-cloud-messaging's task helpers, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package z3;

public class l_2 {
    public java.util.Collection<Object> b;
}
