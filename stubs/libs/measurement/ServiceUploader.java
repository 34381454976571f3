// Stand-in for play-services-measurement's upload scheduler. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class ServiceUploader {
    public long scheduledTime;

    public void runScheduled() {
    }
}
