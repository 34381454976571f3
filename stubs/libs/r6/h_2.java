// Stand-in for Play Core 1.x's TaskCompletionSource, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package r6;

public class h_2 {
}
