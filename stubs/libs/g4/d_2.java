// Stand-in for play-services-basement's Clock, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package g4;

public interface d_2 {
}
