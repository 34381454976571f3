/*
 * Feeds a grid of footer styles. Each cell shows one of fifteen footer preview layouts, chosen by
 * the item's styleId, plus a selected background and check mark when the item is selected. Tapping
 * a cell hands the adapter and item to FooterStyleClickListener, which reads preferenceStore,
 * editorModePrefs, context and callback from this adapter. The first three are set only in
 * onCreateViewHolder, so a tap works only after a holder exists; the callback comes in through the
 * constructor together with the item list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import java.util.ArrayList;

import app.callbacks.FooterStylesFragment;
import app.models.FooterStyleItem;
import prefs.EditorModePrefs;
import prefs.EditorPrefs;

public class FooterStyleAdapter extends RecyclerView.Adapter<FooterStyleAdapter.ItemViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder. FooterStyleClickListener casts it to an activity,
     * so it has to be the hosting activity's context.
     */
    public Context context;
    /**
     * Replaced with a fresh EditorPrefs each time a holder is created. The click listener writes
     * the chosen style id through it.
     */
    public EditorPrefs preferenceStore;
    public ArrayList<FooterStyleItem> items;
    public FooterStylesFragment callback;
    /**
     * Also recreated for every new holder. The click listener reads the editor mode from it to
     * decide which activity to update.
     */
    public EditorModePrefs editorModePrefs;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.footer_styles_grid_row_item_layout,
                parent, false);
        // Makes the whole cell accept taps, so the listener set on itemView in onBindViewHolder
        // receives them.
        view.setClickable(true);
        preferenceStore = new EditorPrefs(context);
        editorModePrefs = new EditorModePrefs(context);
        AtClass utils = new AtClass();
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        FooterStyleItem item = items.get(position);
        // The selected flag is a string and must be non-null. Only exactly "1" counts as selected;
        // any other value, such as "0" or "true", draws the unselected background and hides the
        // check icon.
        if (item.selected.equals("1")) {
            holder.backgroundImage.setBackgroundResource(R.drawable.footer_styles_image_selected_bg);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the background and the icon, so a selected look from a previous
            // bind cannot linger on a rebound holder.
            holder.backgroundImage.setBackgroundResource(R.drawable.footer_styles_image_not_selected_bg);
            holder.checkIcon.setVisibility(View.GONE);
        }
        // A new listener is made on each bind, so it always carries the item now at this position
        // rather than one bound earlier.
        holder.itemView.setOnClickListener(new FooterStyleClickListener(this, item));
        // Only the footer view matching the style id is shown
        if (item.styleId != null && !item.styleId.equals("") && !item.styleId.isEmpty()) {
            // Reached only for a non-null, non-empty styleId. The id is compared as an exact
            // string, so "01" or " 1" match no branch. An id outside "1" to "15" leaves every
            // footer's visibility as the layout or an earlier bind left it.
            if (item.styleId.equals("1")) {
                // Each branch sets all fifteen footers, not just the visible one, so a holder
                // rebound with a different id cannot keep showing a footer from before.
                holder.footerOne.setVisibility(View.VISIBLE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("2")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.VISIBLE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("3")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.VISIBLE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("4")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.VISIBLE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("5")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.VISIBLE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("6")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.VISIBLE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("7")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.VISIBLE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("8")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.VISIBLE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("9")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.VISIBLE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("10")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.VISIBLE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("11")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.VISIBLE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("12")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.VISIBLE);
                holder.footerThirteen.setVisibility(View.GONE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("13")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.VISIBLE);
                holder.footerFourteen.setVisibility(View.GONE);
                holder.footerFifteen.setVisibility(View.GONE);
            } else if (item.styleId.equals("14") || item.styleId.equals("15")) {
                holder.footerOne.setVisibility(View.GONE);
                holder.footerTwo.setVisibility(View.GONE);
                holder.footerThree.setVisibility(View.GONE);
                holder.footerFour.setVisibility(View.GONE);
                holder.footerFive.setVisibility(View.GONE);
                holder.footerSix.setVisibility(View.GONE);
                holder.footerSeven.setVisibility(View.GONE);
                holder.footerEight.setVisibility(View.GONE);
                holder.footerNine.setVisibility(View.GONE);
                holder.footerTen.setVisibility(View.GONE);
                holder.footerEleven.setVisibility(View.GONE);
                holder.footerTwelve.setVisibility(View.GONE);
                holder.footerThirteen.setVisibility(View.GONE);
                // For example, styleId "15" makes this footer GONE and the next one VISIBLE, while
                // "14" does the reverse.
                holder.footerFourteen.setVisibility(item.styleId.equals("14") ? View.VISIBLE : View.GONE);
                holder.footerFifteen.setVisibility(item.styleId.equals("15") ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, a holder is reused only for its own position, and a new
        // holder is created for each position the grid first shows.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list given to the constructor, so changes to that list
        // need a notify call before the grid reflects them.
        return items.size();
    }

    /**
     * The callback is a FooterStylesFragment; the click listener calls its loadFooterStyles after
     * saving a choice.
     */
    public FooterStyleAdapter(ArrayList<FooterStyleItem> items, FooterStylesFragment callback) {
        this.items = items;
        this.callback = callback;
    }

    /**
     * onBindViewHolder toggles these views, so each id looked up below must exist in
     * footer_styles_grid_row_item_layout. Otherwise findViewById yields null and binding throws.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public ImageView backgroundImage;
        public LinearLayout footerOne, footerTwo, footerThree, footerFour, footerFive, footerSix, footerSeven,
                footerEight, footerNine, footerTen, footerEleven, footerTwelve, footerThirteen, footerFourteen, footerFifteen;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding never searches the view tree.
            checkIcon = itemView.findViewById(R.id.iVCheck);
            LinearLayout footerStyleLayout = itemView.findViewById(R.id.llFooterStyle);
            backgroundImage = itemView.findViewById(R.id.iVFooterStyleBg);
            LinearLayout progressLayout = itemView.findViewById(R.id.llProgressLayout);
            // footerOne to footerFifteen correspond in order to style ids "1" to "15" in
            // onBindViewHolder.
            footerOne = itemView.findViewById(R.id.llFooterViewOne);
            footerTwo = itemView.findViewById(R.id.llFooterViewTwo);
            footerThree = itemView.findViewById(R.id.llFooterViewThree);
            footerFour = itemView.findViewById(R.id.llFooterViewFour);
            footerFive = itemView.findViewById(R.id.llFooterViewFive);
            footerSix = itemView.findViewById(R.id.llFooterViewSix);
            footerSeven = itemView.findViewById(R.id.llFooterViewSeven);
            footerEight = itemView.findViewById(R.id.llFooterViewEight);
            footerNine = itemView.findViewById(R.id.llFooterViewNine);
            footerTen = itemView.findViewById(R.id.llFooterViewTen);
            footerEleven = itemView.findViewById(R.id.llFooterViewEleven);
            footerTwelve = itemView.findViewById(R.id.llFooterViewTwelve);
            footerThirteen = itemView.findViewById(R.id.llFooterViewThirteen);
            footerFourteen = itemView.findViewById(R.id.llFooterViewFourteen);
            footerFifteen = itemView.findViewById(R.id.llFooterViewFifteen);
        }
    }
}
