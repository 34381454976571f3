// Stand-in for transport-runtime's WorkInitializer. Compile-only: the real library holds it, and no job of the app reaches it.
package scheduling;

public class WorkInitializer {
    public persistence.EventStore store;
    public com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler scheduler;
}
