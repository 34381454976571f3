// Stand-in for play-services-measurement's long preference, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package w4;

public class s3_2 {
    public void b(long value) {
    }
}
