// Stand-in for datatransport's CctTransportBackend (transport-backend-cct), with its request and response holders. Compile-only: the real library holds it, and no job of the app reaches it.
package cct;

public class TransportBackend {
    public int readTimeout;
    public com.google.firebase.encoders.DataEncoder encoder;

    public static class Request {
        public java.net.URL url;
        public String apiKey;
        public com.google.android.datatransport.cct.internal.BatchedLogRequest body;
    }

    public static class Response {
        public Response(int code, java.net.URL redirect, long nextRequestMillis) {
        }
    }
}
