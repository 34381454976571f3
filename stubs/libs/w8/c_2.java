// Stand-in for OkHttp's TrustRootIndex (okhttp3.internal.tls), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package w8;

public interface c_2 {
    java.security.cert.X509Certificate b(java.security.cert.X509Certificate certificate);
}
