// Stand-in for play-services-measurement's dynamite event listener. Compile-only: the real library holds it, and no job of the app reaches it.
package app.tasks;

public interface ServiceListener {
}
