// Stand-in for transport-runtime's AutoValue_TransportContext. Compile-only: the real library holds it, and no job of the app reaches it.
package contexts;

public class BackendContextImpl {
    public static class Builder extends BackendContext.Builder {
        public byte[] extras;

        public Object build() {
            return null;
        }
    }
}
