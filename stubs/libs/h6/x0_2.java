// Stand-in for Play Core asset-delivery's synchronized-call interface, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public interface x0_2 {
    Object a();
}
