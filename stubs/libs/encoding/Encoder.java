// Stand-in for firebase-encoders' DataEncoder. Compile-only: the real library holds it, and no job of the app reaches it.
package encoding;

public interface Encoder {
}
