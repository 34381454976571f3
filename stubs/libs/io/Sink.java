// Stand-in for okio's Sink, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public interface Sink {
}
