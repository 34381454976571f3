/*
 * Glide request listener for one downloads row. It hides that row's progress overlay once the
 * image either loads or fails, and on failure it puts the no-image drawable in the ImageView. The
 * constructor does not keep its adapter argument; only the holder is kept.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.lorverio.wedesign.R;

public class DownloadImageListener implements RequestListener<Drawable> {
    public final DownloadsAdapter.ItemViewHolder holder;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressLayout.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.ic_image_no_image);
        // Returning false lets Glide go on and handle the failure on the target itself as well.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressLayout.setVisibility(View.GONE);
        return false;
    }

    public DownloadImageListener(DownloadsAdapter adapter, DownloadsAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }
}
