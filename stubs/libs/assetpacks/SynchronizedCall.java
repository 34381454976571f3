// Stand-in for Play Core asset-delivery's synchronized-call interface (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package assetpacks;

public interface SynchronizedCall {
    Object a();
}
