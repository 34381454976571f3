// Stand-in for play-services-measurement's scheduled component. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class ServiceRequest {
    public void ensureInitialized() {
    }

    public AppMeasurementService.Scheduler scheduler() {
        return null;
    }
}
