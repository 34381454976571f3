// Stand-in for javax.inject.Provider as shrunk inside a Dagger graph. Compile-only: the real library holds it, and no job of the app reaches it.
package y8;

public interface a_2 {
    Object get();
}
