// Stand-in for okio's BufferedSource, under an invented package. Compile-only: the real library holds it, and no job of the app reaches it.
package io;

public interface BufferedSource extends Source {
}
