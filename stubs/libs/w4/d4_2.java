// Stand-in for play-services-measurement's store, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package w4;

public class d4_2 {
}
