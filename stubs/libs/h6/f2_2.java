// Stand-in for Play Core asset-delivery's context provider, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package h6;

public interface f2_2 {
    android.content.Context b();
}
