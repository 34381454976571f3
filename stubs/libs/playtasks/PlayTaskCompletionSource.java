// Stand-in for Play Core 1.x's TaskCompletionSource. Compile-only: the real library holds it, and no job of the app reaches it.
package playtasks;

public class PlayTaskCompletionSource {
}
