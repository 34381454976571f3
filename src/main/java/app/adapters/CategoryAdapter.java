/*
 * Shows category items in a RecyclerView, with each row displaying the category's initials and
 * name. A tap opens MainActivity for that category through CategoryClickListener. The listener
 * starts the activity from the Context that onCreateViewHolder stores in the shared context field.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;

import java.util.ArrayList;

import app.models.CategoryItem;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Kept by reference; getItemCount and each bind read the caller's list directly.
     */
    public ArrayList<CategoryItem> categoryList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView initialsView, nameView;

        public ViewHolder(View view) {
            super(view);
            initialsView = view.findViewById(R.id.tvCategoryInitials);
            nameView = view.findViewById(R.id.tvCategory);
        }
    }

    public CategoryAdapter(ArrayList<CategoryItem> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.category_list_row_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder categoryViewHolder = (ViewHolder) holder;

        final CategoryItem category = categoryList.get(position);

        // Category text may contain HTML markup; API 24 and later pass the compact-mode flag, and
        // older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            categoryViewHolder.nameView.setText(Html.fromHtml(category.name, Html.FROM_HTML_MODE_COMPACT));
        } else {
            categoryViewHolder.nameView.setText(Html.fromHtml(category.name));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            categoryViewHolder.initialsView.setText(Html.fromHtml(category.initials, Html.FROM_HTML_MODE_COMPACT));
        } else {
            categoryViewHolder.initialsView.setText(Html.fromHtml(category.initials));
        }

        // The whole row view takes the tap here, and the listener is replaced on each bind so a
        // reused row opens its current category.
        categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, category));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is a separate view type, so a holder is never reused for a different
        // position.
        return position;
    }
}
