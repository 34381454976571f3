// Stand-in for transport-backend-cct's LogResponse parser. Compile-only: the real library holds it, and no job of the app reaches it.
package cctmodel;

public class ServerResponse {
    public static Object parse(java.io.Reader reader) {
        return null;
    }
}
