// Stand-in for play-services-base's SignInCoordinator (shrunk in the library), the sign-in state GoogleApiManager starts. Compile-only: the real library holds it, and no job of the app reaches it.
package client;

public class SignInCoordinator {
    public SignInCallback callback;
    public java.util.Set<com.google.android.gms.common.api.Scope> scopes;
    public Object client;
}
