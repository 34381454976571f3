// Stand-in for play-services-base's SignInClient. Compile-only: the real library holds it, and no job of the app reaches it.
package signin;

public interface SignInClient {
    void connect(accounts.Account account, java.util.Set<com.google.android.gms.common.api.Scope> scopes);
}
