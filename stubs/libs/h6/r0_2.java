// Stand-in for a Play Core asset-delivery session task, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public class r0_2 {
    public r0_2(y0_2 registry, int sessionId, int kind) {
    }
}
