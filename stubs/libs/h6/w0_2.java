// Stand-in for Play Core asset-delivery's slice state, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public class w0_2 {
    public String a;
    public java.util.List<s0_2> d;

    public w0_2(String sliceId, String hash, long size, java.util.List<s0_2> chunks, int compressionFormat, int patchFormat) {
    }
}
