// Stand-in for the GTM/measurement script call value (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public class Call implements Value {
    public String name;
    public java.util.ArrayList<Value> args;
}
