// Stand-in for play-services-base's GoogleApiManager sign-in state. Compile-only: the real library holds it, and no job of the app reaches it.
package client;

public class GoogleApiManager {
    public static com.google.android.gms.common.api.Api.AbstractClientBuilder<signin.SignInClient, com.google.android.gms.signin.SignInOptions> CLIENT_BUILDER;
    public SignInCoordinator callback;
    public java.util.Set<com.google.android.gms.common.api.Scope> scopes;
    public Object client;
}
