// Stand-in for Glide's ResourceEncoder (com.bumptech.glide.load), under the shrunk name the merged LoadingDialogHelper implements. Compile-only: the real library holds it, and no job of the app reaches it.
package c2;

public interface g_2 {
    boolean h(Object data, java.io.File file, e_2 options);

    com.bumptech.glide.load.c_2 e(e_2 options);
}
