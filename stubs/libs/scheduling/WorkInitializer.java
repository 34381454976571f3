// Stand-in for transport-runtime's WorkInitializer. Compile-only: the real library holds it, and no job of the app reaches it.
package scheduling;

public class WorkInitializer {
    public persistence.EventStore store;
    public Scheduler scheduler;

    public interface Scheduler {
        void schedule(runtime.TransportContext context, int attempt);
    }
}
