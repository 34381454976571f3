// Stand-in for transport-backend-cct's parsed LogResponse. Compile-only: the real library holds it, and no job of the app reaches it.
package cctmodel;

public class ParsedServerResponse {
    public long nextRequestWaitMillis;
}
