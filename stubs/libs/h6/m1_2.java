// Stand-in for a Play Core asset-delivery dependency, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public interface m1_2 {
}
