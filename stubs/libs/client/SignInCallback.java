// Stand-in for play-services-base's SignInCoordinator callback. Compile-only: the real library holds it, and no job of the app reaches it.
package client;

public interface SignInCallback {
}
