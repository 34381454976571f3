// Stand-in for play-services-measurement's dynamite event sink. Compile-only: the real library holds it, and no job of the app reaches it.
package events;

public interface ServiceEventSink {
}
