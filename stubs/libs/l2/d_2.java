// Stand-in for Glide's BitmapResource (com.bumptech.glide.load.resource.bitmap), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package l2;

public class d_2 {
    public d_2(android.graphics.Bitmap bitmap, f2.d_2 bitmapPool) {
    }
}
