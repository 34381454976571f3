// Stand-in for datatransport's Transformer. Compile-only: the real library holds it, and no job of the app reaches it.
package transport;

public interface Transformer {
}
