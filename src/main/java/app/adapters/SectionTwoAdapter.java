/*
 * Feeds a RecyclerView of section-two items. Each row gets an HTML-formatted title and an image
 * fetched by Glide under a progress overlay. A SectionTwoImageListener hides the overlay when
 * loading ends, and a SectionTwoClickListener handles taps. The click listener uses this adapter's
 * context and utils, which onCreateViewHolder sets, so they are null before the first holder
 * exists.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import java.util.ArrayList;

import app.models.SectionTwoItem;

public class SectionTwoAdapter extends RecyclerView.Adapter<SectionTwoAdapter.ItemViewHolder> {

    public AtClass utils;
    public ArrayList<SectionTwoItem> items;
    public Context context;


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.dashboard_section_two_list_row_item_layout,
                parent, false);
        utils = new AtClass();
        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        final SectionTwoItem item = items.get(position);
        // A TextView runs a marquee only while selected, so this keeps a long title scrolling if
        // the row layout asks for marquee.
        holder.title.setSelected(true);
        // The flagged fromHtml overload needs API 24. Earlier versions use the single-argument
        // call, which is deprecated from API 24 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.title.setText(Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.title.setText(Html.fromHtml(item.title));
        }
        holder.itemView.setOnClickListener(new SectionTwoClickListener(this, item));
        // Reset to visible on every bind. SectionTwoImageListener hides it on success and on
        // failure, so it goes away once the load finishes either way.
        holder.progressLayout.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(context)
                .load(item.imageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_no_image)
                .listener(new SectionTwoImageListener(this, holder))
                .into(holder.image);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as the view type, giving each row its own holder pool; getItemId
        // likewise returns the position.
        return position;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public SectionTwoAdapter(ArrayList<SectionTwoItem> items) {
        this.items = items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public LinearLayout progressLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iVItemImage);
            title = itemView.findViewById(R.id.tvItemTitle);
            progressLayout = itemView.findViewById(R.id.llProgressLayout);
            CardView itemCard = itemView.findViewById(R.id.cVItem);
        }
    }

}
