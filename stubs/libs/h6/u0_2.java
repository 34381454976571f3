// Stand-in for Play Core asset-delivery's pack state, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public class u0_2 {
    public String a;
    public int d;
    public java.util.List<w0_2> f;

    public u0_2(String packName, long version, int status, long totalBytes, java.util.List<w0_2> slices, String versionTag) {
    }
}
