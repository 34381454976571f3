// Stand-in for play-services-base's GoogleApiManager client connector. Compile-only: the real library holds it, and no job of the app reaches it.
package client;

public class ServiceConnector implements SignInCallback {
    public com.google.android.gms.common.internal.IAccountAccessor account;
    public java.util.Set<com.google.android.gms.common.api.Scope> scopes;
    public boolean ready;
    public com.google.android.gms.common.api.Api.Client client;

    public void handleFailure(com.google.android.gms.common.ConnectionResult result) {
    }
}
