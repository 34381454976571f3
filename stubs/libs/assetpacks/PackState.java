// Stand-in for Play Core asset-delivery's pack state (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public class PackState {
    public String packName;
    public int status;
    public java.util.List<SliceState> slices;

    public PackState(String packName, long version, int status, long totalBytes, java.util.List<SliceState> slices, String versionTag) {
    }
}
