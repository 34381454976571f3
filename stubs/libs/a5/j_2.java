// Stand-in for play-services-tasks' TaskCompletionSource, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package a5;

public class j_2 {
}
