/*
 * Renders dashboard section items as image cards with a title, loads each image through Glide and
 * sends taps to SectionItemClickListener. onCreateViewHolder stores the Context and creates the
 * AtClass helper. The click listener reads both of these shared fields, which are set before any
 * bind or click can happen. Each bind shows a progress overlay that SectionItemLoadListener hides
 * when the image request finishes.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import app.models.DashboardSection;

public class DashboardSectionAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DashboardSection> itemList;
    /**
     * Replaced by a new AtClass on every onCreateViewHolder call and null until the first holder
     * exists; the click listener uses it for the network and status checks.
     */
    public AtClass helper;

    public DashboardSectionAdapter(ArrayList<DashboardSection> itemList) {
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dashboard_section_four_list_row_item_layout, parent, false);
        helper = new AtClass();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder sectionFourViewHolder = (ViewHolder) holder;

        final DashboardSection item = itemList.get(position);

        // A TextView only scrolls a marquee while selected, so this matters if the row layout sets
        // marquee ellipsizing.
        sectionFourViewHolder.titleView.setSelected(true);
        // Titles may contain HTML markup; API 24 and later get the compact-mode flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sectionFourViewHolder.titleView.setText(Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT));
        } else {
            sectionFourViewHolder.titleView.setText(Html.fromHtml(item.title));
        }

        // A new listener per bind keeps a reused row tied to the item it now shows.
        sectionFourViewHolder.itemView.setOnClickListener(new SectionItemClickListener(this, item));

        // The overlay is reset to visible because a reused holder may have had it hidden by an
        // earlier load.
        sectionFourViewHolder.progressLayout.setVisibility(View.VISIBLE);
        Glide
                .with(context)
                .load(item.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_no_image)
                .listener(new SectionItemLoadListener(this, sectionFourViewHolder))
                .into(sectionFourViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means holders are only recycled back to the same
        // position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public LinearLayout progressLayout;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iVItemImage);
            titleView = view.findViewById(R.id.tvItemTitle);
            progressLayout = view.findViewById(R.id.llProgressLayout);
            CardView cardView = view.findViewById(R.id.cVItem);
        }
    }
}
