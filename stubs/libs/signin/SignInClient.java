// Stand-in for play-services-base's sign-in client interface (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package signin;

public interface SignInClient extends com.google.android.gms.common.api.Api.Client {
}
