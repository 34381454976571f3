// Stand-in for firebase-encoders' EncodingException. Compile-only: the real library holds it, and no job of the app reaches it.
package encoding;

public class EncodingException extends Exception {
}
