// Stand-in for a Play Core asset-delivery session task (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public class SessionTask {
    public SessionTask(SessionRegistry registry, int sessionId, int kind) {
    }
}
