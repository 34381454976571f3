// Stand-in for an R8 overload marker class. Compile-only: the real library holds it, and no job of the app reaches it.
package android.support.v4.media;

public class a_2 {
}
