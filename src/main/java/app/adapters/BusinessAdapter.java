/*
 * Displays a list of Business records as cards in a RecyclerView, each card showing the business
 * name, its category name and a logo loaded through Glide. onCreateViewHolder stores the parent's
 * Context in the shared context field. onBindViewHolder, BusinessLogoLoadListener and
 * BusinessClickListener all read that field later, which works because RecyclerView always creates
 * a holder before it binds or clicks one. Each bind gives the row a new load listener that hides
 * the progress overlay, and a new click listener that carries that row's Business.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.models.Business;

public class BusinessAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent view in onCreateViewHolder and null until the first holder exists; Glide
     * and the click listener both use it.
     */
    public Context context;
    /**
     * Kept by reference, so changes the caller makes to this list appear on the next count or
     * bind.
     */
    public ArrayList<Business> businessList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoImage;
        public LinearLayout progressLayout;

        public TextView nameView, typeView;

        public CardView cardView;

        public ViewHolder(View view) {
            super(view);
            logoImage = view.findViewById(R.id.civBusinessLogo);
            progressLayout = view.findViewById(R.id.llProgressLayout);
            nameView = view.findViewById(R.id.tvBusinessName);
            typeView = view.findViewById(R.id.tvBusinessType);
            cardView = view.findViewById(R.id.cVBusiness);
        }
    }

    public BusinessAdapter(ArrayList<Business> businessList) {
        this.businessList = businessList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.business_list_row_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder businessViewHolder = (ViewHolder) holder;

        final Business business = businessList.get(position);

        // Names may contain HTML markup, which is rendered as styled text; from API 24 (N) the
        // compact-mode flag is passed, and older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            businessViewHolder.nameView.setText(Html.fromHtml(business.name, Html.FROM_HTML_MODE_COMPACT));
        } else {
            businessViewHolder.nameView.setText(Html.fromHtml(business.name));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            businessViewHolder.typeView.setText(Html.fromHtml(business.categoryName, Html.FROM_HTML_MODE_COMPACT));
        } else {
            businessViewHolder.typeView.setText(Html.fromHtml(business.categoryName));
        }

        // The overlay is shown again on every bind because a recycled holder may still have it
        // hidden from an earlier load; the listener hides it when this request succeeds or fails.
        businessViewHolder.progressLayout.setVisibility(View.VISIBLE);
        Glide
                .with(context)
                .load(business.logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_no_image)
                .listener(new BusinessLogoLoadListener(this, businessViewHolder))
                .into(businessViewHolder.logoImage);

        // A new listener on each bind ties the card to the Business at this position, so a reused
        // card opens the record it now shows.
        businessViewHolder.cardView.setOnClickListener(new BusinessClickListener(this, business));
    }

    @Override
    public int getItemCount() {
        return businessList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView's pool only hands a holder back to
        // the position it was created for, and onCreateViewHolder runs once per distinct position.
        return position;
    }
}
