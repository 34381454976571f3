// Stand-in for Play Core asset-delivery's session state (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public class SessionState {
    public PackState packState;

    public SessionState(int sessionId, int appVersionCode, PackState packState) {
    }
}
