// Stand-in for okio's BufferedSink, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public interface BufferedSink extends Sink {
}
