// Stand-in for play-services-measurement's service holder. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class ServiceHolder {
    public AppMeasurementService appMeasurement;
}
