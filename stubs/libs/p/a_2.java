// Stand-in for a Play Core/measurement internal holder built with a diamond, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package p;

public class a_2<T> {
}
