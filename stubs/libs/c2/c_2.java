// Stand-in for Glide's Key (com.bumptech.glide.load), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package c2;

public interface c_2 {
}
