package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorverio.wedesign.R;

public class DownloadImageListener implements u2.e_2<Drawable> {
    public final DownloadsAdapter.ItemViewHolder holder;

    @Override
    public boolean a(@Nullable e2.q_2 e, Object o, v2.g_2<Drawable> target, boolean b) {
        holder.progressLayout.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.ic_image_no_image);
        return false;
    }

    @Override
    public boolean b(Drawable drawable, Object o, v2.g_2<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean b) {
        holder.progressLayout.setVisibility(View.GONE);
        return false;
    }

    public DownloadImageListener(DownloadsAdapter adapter, DownloadsAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }
}
