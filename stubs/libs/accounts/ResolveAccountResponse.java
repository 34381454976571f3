// Stand-in for play-services-base's ResolveAccountResponse. Compile-only: the real library holds it, and no job of the app reaches it.
package accounts;

public class ResolveAccountResponse {
    public connection.ConnectionResult connectionResult;

    public Account getAccount() {
        return null;
    }
}
