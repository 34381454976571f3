// Stand-in for play-services-measurement's network state, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package w4;

public class m3_2 {
    public boolean l() {
        return false;
    }
}
