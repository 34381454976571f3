// Stand-in for play-services-measurement's internal service. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class AppMeasurementService {
    public java.util.List<Runnable> pendingRunnables;

    public void checkInitialized() {
    }

    public EventRecord getAppInfo(String appId) {
        return null;
    }

    public void removeEntry(EventBatch batch, EventRecord record) {
    }

    public void applyEntry(EventBatch batch, EventRecord record) {
    }

    public Scheduler scheduler() {
        return null;
    }

    public void verifyState() {
    }

    public void processRecord(EventRecord record) {
    }

    public void processPending() {
    }

    public interface Scheduler {
        void post(Runnable job);

        void checkOnThread();
    }
}
