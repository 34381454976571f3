// Stand-in for Glide's Options (com.bumptech.glide.load), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package c2;

public class e_2 {
}
