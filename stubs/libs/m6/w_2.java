// Stand-in for Play Core's internal provider interface, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package m6;

public interface w_2 {
    Object a();
}
