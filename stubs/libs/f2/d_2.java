// Stand-in for Glide's BitmapPool (com.bumptech.glide.load.engine.bitmap_recycle), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package f2;

public interface d_2 {
}
