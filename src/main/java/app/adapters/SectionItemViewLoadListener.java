/*
 * Glide request listener for a SectionThreeAdapter item holder. It hides the holder's progress
 * overlay when the image loads or fails, and on failure it also puts the no-image drawable into
 * the holder's image view.
 */
package app.adapters;

import android.view.View;

import com.lorverio.wedesign.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class SectionItemViewLoadListener implements RequestListener {

    public final SectionThreeAdapter.ItemViewHolder holder;

    public SectionItemViewLoadListener(SectionThreeAdapter adapter, SectionThreeAdapter.ItemViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.progressLayout.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.ic_image_no_image);
        // Returning false lets Glide's default handling of the target continue after this
        // listener.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // On success the overlay is the only change; the image itself is placed by Glide.
        holder.progressLayout.setVisibility(View.GONE);
        return false;
    }
}
