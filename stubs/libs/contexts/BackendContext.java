// Stand-in for transport-runtime's TransportContext builder. Compile-only: the real library holds it, and no job of the app reaches it.
package contexts;

public abstract class BackendContext {
    public static Builder builder() {
        return new BackendContextImpl.Builder();
    }

    public static abstract class Builder {
        public Builder setBackendName(String name) {
            return this;
        }

        public Builder setPriority(Object priority) {
            return this;
        }
    }
}
