// Stand-in for Play Core asset-delivery's chunk state, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public class s0_2 {
    public boolean a;

    public s0_2(boolean extracted) {
    }
}
