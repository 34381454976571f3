// Stand-in for play-services-measurement's user-property update. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class EventBatch {
    public Property property;
    public String appId;

    public interface Property {
        Object getValue();
    }
}
