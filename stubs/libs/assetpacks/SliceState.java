// Stand-in for Play Core asset-delivery's slice state (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public class SliceState {
    public String sliceId;
    public java.util.List<ChunkState> chunks;

    public SliceState(String sliceId, String hash, long size, java.util.List<ChunkState> chunks, int compressionFormat, int patchFormat) {
    }
}
