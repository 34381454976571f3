// Stand-in for Play Core asset-delivery's chunk state (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public class ChunkState {
    public boolean extracted;

    public ChunkState(boolean extracted) {
    }
}
