/*
 * Binds product images to grid rows: each row is loaded by Glide with full disk caching and a
 * no-image placeholder, and tapping it hands that image's id and URL to the hosting MainActivity
 * as the new background.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.MainActivity;

import java.util.ArrayList;

import app.models.ProductImage;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ItemViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind; onBindViewHolder
     * uses it for Glide and for the click cast.
     */
    public Context context;
    /**
     * Held by reference; the owner changes it directly and must call a notify method for changes
     * to show.
     */
    public ArrayList<ProductImage> items;

    public ImageAdapter(ArrayList<ProductImage> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.image_list_row_item_layout, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final ProductImage item = items.get(position);
        Glide.with(context)
                .load(item.productImages)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_no_image)
                .into(holder.image);
        // The context must be a MainActivity, or the tap throws ClassCastException.
        holder.itemView.setOnClickListener(v -> ((MainActivity) context).loadBackgroundImage(item.productId, item.productImages));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iVItemImage);
        }
    }
}
