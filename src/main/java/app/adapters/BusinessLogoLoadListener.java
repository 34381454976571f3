/*
 * Glide request listener for one business row. On success and on failure it hides the row's
 * progress overlay, and on failure it also puts the no-image drawable into the logo view.
 */
package app.adapters;

import android.view.View;

import com.lorverio.wedesign.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BusinessLogoLoadListener implements RequestListener {
    public final BusinessAdapter.ViewHolder holder;

    public BusinessLogoLoadListener(BusinessAdapter adapter, BusinessAdapter.ViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.progressLayout.setVisibility(View.GONE);
        holder.logoImage.setImageResource(R.drawable.ic_image_no_image);
        // Returning false lets Glide's own handling of the target run after this listener.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        holder.progressLayout.setVisibility(View.GONE);
        // Only the overlay is touched here; Glide still places the loaded image into the logo view
        // itself.
        return false;
    }
}
