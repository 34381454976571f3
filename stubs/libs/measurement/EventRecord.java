// Stand-in for play-services-measurement's app record. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class EventRecord {
    public String appId;
}
