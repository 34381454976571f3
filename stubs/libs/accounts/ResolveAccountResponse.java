// Stand-in for play-services-base's ResolveAccountResponse. Compile-only: the real library holds it, and no job of the app reaches it.
package accounts;

public class ResolveAccountResponse {
    public com.google.android.gms.common.ConnectionResult connectionResult;

    public com.google.android.gms.common.internal.IAccountAccessor getAccount() {
        return null;
    }
}
