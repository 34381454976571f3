// Stand-in for Play Core's state-update broadcast forwarder. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class StateUpdateForwarder {
    public android.content.BroadcastReceiver handler;
    public android.content.Context context;
}
