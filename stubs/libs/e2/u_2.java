// Stand-in for Glide's engine Resource (com.bumptech.glide.load.engine), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package e2;

public interface u_2 {
    Object get();
}
