// Stand-in for a Play Core asset-delivery object built from a Context and a m1_2, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public class u_2 {
    public u_2(android.content.Context context, m1_2 value) {
    }
}
