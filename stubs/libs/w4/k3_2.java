// Stand-in for play-services-measurement's network-request callback, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package w4;

public interface k3_2 {
    void c(String url, int responseCode, Throwable error, byte[] body, java.util.Map<String, java.util.List<String>> headers);
}
