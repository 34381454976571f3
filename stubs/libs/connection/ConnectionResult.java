// Stand-in for play-services-basement's ConnectionResult, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package connection;

public class ConnectionResult {
    public ConnectionResult(int code) {
    }

    public boolean isSuccess() {
        return false;
    }
}
