// Stand-in for Play Core asset-delivery's session state, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public class v0_2 {
    public u0_2 c;

    public v0_2(int sessionId, int appVersionCode, u0_2 packState) {
    }
}
