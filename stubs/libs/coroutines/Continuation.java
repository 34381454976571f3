// Stand-in for kotlin-stdlib's kotlin.coroutines.Continuation, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package coroutines;

public interface Continuation<T> {
}
