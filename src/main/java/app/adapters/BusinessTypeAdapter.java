/*
 * Lists business categories as tappable cards, showing each category's initials and name. The mode
 * string passed to the constructor is stored and read by BusinessTypeClickListener on a tap, where
 * it decides what result goes back to the caller. As in the other adapters, onCreateViewHolder
 * stores the parent Context, and the click listener casts it to SelectBusinessTypeActivity.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;

import java.util.ArrayList;

import app.models.BusinessCategory;

public class BusinessTypeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<BusinessCategory> businessTypeList;
    /**
     * Only "1" and "2" make a tap set a result; null, empty or any other value just closes the
     * screen.
     */
    public String mode;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView initialsView, nameView;

        public CardView cardView;

        public ViewHolder(View view) {
            super(view);
            initialsView = view.findViewById(R.id.tvBusinessTypeNameInitials);
            nameView = view.findViewById(R.id.tvBusinessTypeName);
            cardView = view.findViewById(R.id.cVBusinessType);
        }
    }

    public BusinessTypeAdapter(ArrayList<BusinessCategory> businessTypeList, String mode) {
        this.businessTypeList = businessTypeList;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.select_business_type_list_row_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder businessTypeViewHolder = (ViewHolder) holder;

        final BusinessCategory businessType = businessTypeList.get(position);

        // Initials and names may contain HTML markup; API 24 and later get the compact-mode flag,
        // and older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            businessTypeViewHolder.initialsView.setText(Html.fromHtml(businessType.initials, Html.FROM_HTML_MODE_COMPACT));
        } else {
            businessTypeViewHolder.initialsView.setText(Html.fromHtml(businessType.initials));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            businessTypeViewHolder.nameView.setText(Html.fromHtml(businessType.name, Html.FROM_HTML_MODE_COMPACT));
        } else {
            businessTypeViewHolder.nameView.setText(Html.fromHtml(businessType.name));
        }

        // The listener is rebuilt on each bind so that a reused card reports the category now
        // shown in it.
        businessTypeViewHolder.cardView.setOnClickListener(new BusinessTypeClickListener(this, businessType));
    }

    @Override
    public int getItemCount() {
        return businessTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are only reused for the same position.
        return position;
    }
}
