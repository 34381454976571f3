/*
 * Feeds a RecyclerView of downloaded images. Each row's card shows an image that Glide loads from
 * the item's URL while a progress overlay is visible. Binding attaches a DownloadImageListener to
 * hide the overlay and a DownloadClickListener to open the image. Both reach back into this
 * adapter's context and utils, which are set in onCreateViewHolder, so they exist only after the
 * first holder is made.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import java.util.ArrayList;

import app.models.DownloadItem;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.ItemViewHolder> {
    public AtClass utils;
    public ArrayList<DownloadItem> items;
    public Context context;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent rather than the constructor, so it stays null until
        // RecyclerView asks for the first holder.
        this.context = parent.getContext();
        utils = new AtClass();
        View v = LayoutInflater.from(context).inflate(R.layout.downloads_list_row_item_layout,
                parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final DownloadItem item = items.get(position);
        // Shown again on every bind because a recycled holder may still have it hidden from an
        // earlier load.
        holder.progressLayout.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(context).load(item.imageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_no_image)
                .listener(new DownloadImageListener(this, holder))
                .into(holder.image);
        holder.card.setOnClickListener(new DownloadClickListener(this, item));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the position it was
        // created for, and each new position gets a freshly created holder.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public DownloadsAdapter(ArrayList<DownloadItem> items) {
        this.items = items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout progressLayout;
        public ImageView image;
        public CardView card;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivDownloadImage);
            progressLayout = itemView.findViewById(R.id.llProgressLayout);
            card = itemView.findViewById(R.id.cVDownloads);
        }
    }
}
