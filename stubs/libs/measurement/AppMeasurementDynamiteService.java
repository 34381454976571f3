// Stand-in for play-services-measurement-sdk's AppMeasurementDynamiteService (not a dependency here) with its shrunk scion members. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class AppMeasurementDynamiteService {
    public Scion a;

    public interface Scion {
        Listeners s();

        Sink t();

        Object i();
    }

    public interface Listeners {
        void p(app.tasks.ServiceListener listener);
    }

    public interface Sink {
        void T(events.ServiceEventSink sink, Object value);
    }
}
