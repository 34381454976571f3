// Stand-in for play-services-base's SignInResponse. Compile-only: the real library holds it, and no job of the app reaches it.
package response;

public class SignInResponse {
    public com.google.android.gms.common.ConnectionResult connectionResult;
    public accounts.ResolveAccountResponse resolveAccountResponse;
}
