/*
 * Shows fifteen footer styles in a two-column grid and marks the one whose id is stored in
 * preferences. onCreateView inflates the layout, creates the AtClass instance and preferences
 * wrapper, wires the adapter to the shared styles list, stores "1" as the id when the stored one
 * fails the check, and then calls loadFooterStyles. loadFooterStyles empties and refills that same
 * list with ids "1" to "15", passes "1" as the flag for the entry matching the stored id and "0"
 * for the rest, notifies the adapter, and posts a delayed scroll to the matching entry. The fields
 * hold the state loadFooterStyles reads, so it works only after onCreateView has run.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FooterStyleAdapter;
import app.fonts.ItemOffsetDecoration;
import app.models.FooterStyleItem;
import prefs.EditorPrefs;
import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import java.util.ArrayList;

/**
 * None of this state is restored from savedInstanceState; each newly created view rebuilds the
 * list from preferences.
 */
public class FooterStylesFragment extends Fragment {

    /**
     * Inflated layout; onCreateView returns it and looks up the RecyclerView inside it.
     */
    public View rootView;
    /**
     * Taken from the inflated view rather than the activity; in this class it is used only to
     * build the item decoration.
     */
    public Context context;
    /**
     * Grid that shows the styles; the delayed runnables in loadFooterStyles scroll it to the
     * marked entry.
     */
    public RecyclerView recyclerView;

    /**
     * Its footer style id decides which entry gets flag "1" and which position the grid scrolls
     * to.
     */
    public EditorPrefs prefs;
    /**
     * Receives both the styles list and this fragment when it is constructed.
     */
    public FooterStyleAdapter adapter;
    /**
     * This list object is what the adapter was given; loadFooterStyles clears and refills it in
     * place and then calls notifyDataSetChanged, so assigning a new list to this field would not
     * reach the adapter.
     */
    public ArrayList<FooterStyleItem> styles = new ArrayList<>();
    /**
     * Called with the activity, the stored id and an empty string; a false result sends both
     * onCreateView and loadFooterStyles down their no-selection paths.
     */
    public AtClass checker;

    /**
     * Order matters here: the adapter and grid are set up before loadFooterStyles runs, because
     * that method notifies the adapter and schedules scrolls on recyclerView, both of which would
     * be null otherwise.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_footer_styles, container, false);
        context = rootView.getContext();

        // A fresh checker and preferences wrapper are created each time the view is created,
        // replacing any left over from an earlier view.
        checker = new AtClass();
        prefs = new EditorPrefs(getActivity());

        // The list is still empty at this point; it is filled by loadFooterStyles at the end of
        // onCreateView.
        adapter = new FooterStyleAdapter(styles, this);

        // Must exist in fragment_footer_styles, or the calls below fail on a null view.
        recyclerView = rootView.findViewById(R.id.rVFooterStyles);
        // The decoration is built from the item_offset dimension resource and added once per
        // created view.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);
        // Two columns, so the 15 entries fill seven full rows plus an eighth row holding only
        // entry 15.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Default to the first footer style when none is stored yet
        if (!checker.isValid(getActivity(), prefs.getFooterStyleId(), "")) {
            // Writes "1" under the key editor_footer_style_id. This only has an effect on the list
            // if it is the key getFooterStyleId reads; otherwise loadFooterStyles below still sees
            // no valid id and leaves every entry unmarked.
            prefs.editor.putString("editor_footer_style_id", "1");
            prefs.editor.apply();
        }

        // Runs after the default is written, so on a first run entry "1" is marked and the grid
        // scrolls to index 0, provided the wrapper reads back the value just written.
        loadFooterStyles();

        return rootView;
    }

    /**
     * Adds nothing to the base Fragment creation; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Rebuilds the style list with the stored style marked as selected and scrolls to it
    public void loadFooterStyles() {

        // This repeats the check from onCreateView. When it fails, every entry gets flag "0" and
        // the grid scrolls to the top.
        if (!checker.isValid(getActivity(), prefs.getFooterStyleId(), "")) {
            // The list is cleared before it is refilled, so repeated calls never stack a second
            // set of fifteen entries.
            styles.clear();
            ItemListHelper.addItem("1", "0", styles);
            ItemListHelper.addItem("2", "0", styles);
            ItemListHelper.addItem("3", "0", styles);
            ItemListHelper.addItem("4", "0", styles);
            ItemListHelper.addItem("5", "0", styles);
            ItemListHelper.addItem("6", "0", styles);
            ItemListHelper.addItem("7", "0", styles);
            ItemListHelper.addItem("8", "0", styles);
            ItemListHelper.addItem("9", "0", styles);
            ItemListHelper.addItem("10", "0", styles);
            ItemListHelper.addItem("11", "0", styles);
            ItemListHelper.addItem("12", "0", styles);
            ItemListHelper.addItem("13", "0", styles);
            ItemListHelper.addItem("14", "0", styles);
            ItemListHelper.addItem("15", "0", styles);

            // Needed because the list was changed in place; without it the grid would keep showing
            // the previous contents.
            adapter.notifyDataSetChanged();

            // Never reassigned, so the anonymous Runnable below can capture it directly.
            int currentPosition = 0;

            // new Handler() binds to the calling thread's Looper, so the scroll runs 200 ms later
            // on that thread, after the current call has returned, rather than inline right after
            // notifyDataSetChanged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(currentPosition);
                }
            }, 200);
        } else {
            // Each branch reads the stored id again and builds the same ids "1" to "15" in order;
            // the branches differ only in which entry gets "1". A stored "3", for example, gives
            // flags 0,0,1,0 and so on, marking index 2. The match is exact string equality, so
            // values such as "03" or " 3" fall through to the final else.
            if (prefs.getFooterStyleId().equals("1")) {
                styles.clear();
                // Entry "1" is at index 0, so a stored "1" marks the first grid cell.
                ItemListHelper.addItem("1", "1", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                // In every branch the fifteenth entry is built with the FooterStyleItem
                // constructor directly instead of ItemListHelper.addItem.
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("2")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                // A stored "2" marks index 1, the right-hand cell of the first row.
                ItemListHelper.addItem("2", "1", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("3")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                // A stored "3" marks index 2, the left-hand cell of the second row.
                ItemListHelper.addItem("3", "1", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("4")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "1", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("5")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "1", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("6")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "1", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("7")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "1", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("8")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "1", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("9")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "1", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("10")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "1", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("11")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "1", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("12")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "1", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("13")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "1", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("14")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "1", styles);
                styles.add(new FooterStyleItem("15", "0"));
            } else if (prefs.getFooterStyleId().equals("15")) {
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                // Only this branch passes "1" to the fifteenth entry, so a stored "15" marks the
                // last grid cell, index 14, alone in the eighth row.
                styles.add(new FooterStyleItem("15", "1"));
            } else {
                // Reached when the value passes the check but is not one of "1" to "15", such as
                // "16". Every entry keeps "0", yet the scroll position below is still derived from
                // that value.
                styles.clear();
                ItemListHelper.addItem("1", "0", styles);
                ItemListHelper.addItem("2", "0", styles);
                ItemListHelper.addItem("3", "0", styles);
                ItemListHelper.addItem("4", "0", styles);
                ItemListHelper.addItem("5", "0", styles);
                ItemListHelper.addItem("6", "0", styles);
                ItemListHelper.addItem("7", "0", styles);
                ItemListHelper.addItem("8", "0", styles);
                ItemListHelper.addItem("9", "0", styles);
                ItemListHelper.addItem("10", "0", styles);
                ItemListHelper.addItem("11", "0", styles);
                ItemListHelper.addItem("12", "0", styles);
                ItemListHelper.addItem("13", "0", styles);
                ItemListHelper.addItem("14", "0", styles);
                styles.add(new FooterStyleItem("15", "0"));
            }

            // One notification covers whichever branch ran above.
            adapter.notifyDataSetChanged();

            // parseInt needs a decimal integer string, so this step expects a numeric id. The id
            // counts from one while adapter positions count from zero; a stored "7" gives 7 here
            // and 6 below, the index of the entry with id "7" and flag "1".
            int currentPosition = Integer.parseInt(prefs.getFooterStyleId());
            // A stored "0" skips the subtraction, which would give -1, and scrolls to position 0
            // instead.
            if (currentPosition != 0) {
                currentPosition = currentPosition - 1;
                // A copy is needed because currentPosition is reassigned above, and the anonymous
                // Runnable can only capture effectively final locals.
                int finalCurrentPosition = currentPosition;
                // This is the same 200 ms posted scroll as in the no-selection branch, targeting
                // the entry that was marked.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(finalCurrentPosition);
                    }
                }, 200);
            } else {
                // Reached only when the stored id parses to 0; no entry carries flag "1" in that
                // case, and the grid simply returns to the top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 200);
            }
        }

    }
}
