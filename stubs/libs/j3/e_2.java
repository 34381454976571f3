// Stand-in for a Dagger-provided dependency of Glide's/Firebase's internal graph, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package j3;

public interface e_2 {
}
