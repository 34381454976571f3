/*
 * Starts MainActivity for one category, passing its id under the "CategoryID" extra and launching
 * from the adapter's stored context.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.lorverio.wedesign.ui.activities.MainActivity;

import app.models.CategoryItem;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryItem category;

    public CategoryClickListener(CategoryAdapter categoryAdapter, CategoryItem categoryItem) {
        adapter = categoryAdapter;
        category = categoryItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MainActivity.class);
        intent.putExtra("CategoryID", category.id);
        // adapter.context is set in onCreateViewHolder, which runs before any row exists to be
        // clicked.
        adapter.context.startActivity(intent);
    }
}
