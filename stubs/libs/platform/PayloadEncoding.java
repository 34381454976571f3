// Stand-in for transport-runtime's EncodedPayload encoding. Compile-only: the real library holds it, and no job of the app reaches it.
package platform;

public class PayloadEncoding {
}
