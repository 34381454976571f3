// Stand-in for transport-runtime's TransportContext. Compile-only: the real library holds it, and no job of the app reaches it.
package runtime;

public class TransportContext {
}
