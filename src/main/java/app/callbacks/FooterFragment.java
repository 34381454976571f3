/*
 * Hosts the footer editor's two tabs, settings and styles, under a bottom navigation bar and swaps
 * the matching child fragment into frame_container_main. The open tab is stored in EditorPrefs
 * under editor_footer_status_id as "0" or "1". onCreateView reads that key back to reopen the same
 * tab. Both a tab tap and selectTab create a new child fragment and write the id, so the stored
 * value follows the visible tab. onResume marks the footer editor as open on MainActivity when
 * editor mode is "1".
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.utils.AtClass;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import network.VolleySingleton;
import prefs.EditorModePrefs;
import prefs.EditorPrefs;

public class FooterFragment extends Fragment {
    public View rootView;
    public EditorPrefs footerPrefs;
    public EditorModePrefs modePrefs;
    public String footerStatus;
    public BottomNavigationView footerNav;
    public Fragment currentTab;
    public Context context;

    /**
     * Uses the child fragment manager, so the tab content belongs to this fragment rather than to
     * the activity. Each call builds a new record for the container.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frame_container_main, fragment);
        mFragmentTransaction.disallowAddToBackStack();
        mFragmentTransaction.commit();
    }

    /**
     * Returns true for the two known tabs so the bar shows them as selected, and false for any
     * other item.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.fragment_main_navigation_tab_one: {
                    footerStatus = "";
                    currentTab = new FooterSettingsFragment();
                    showFragment(currentTab);
                    footerPrefs.editor.putString("editor_footer_status_id", "0");
                    footerPrefs.editor.apply();
                    break;
                }
                case R.id.fragment_main_navigation_tab_two: {
                    footerStatus = "";
                    currentTab = new FooterStylesFragment();
                    showFragment(currentTab);
                    footerPrefs.editor.putString("editor_footer_status_id", "1");
                    footerPrefs.editor.apply();
                    break;
                }
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public FooterFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_footer_main, container, false);
        new AtClass();
        footerPrefs = new EditorPrefs(getActivity());
        modePrefs = new EditorModePrefs(getActivity());
        // The inflated view's context, which onResume casts to MainActivity.
        context = rootView.getContext();
        footerNav = rootView.findViewById(R.id.navigationFooter);
        footerNav.setOnNavigationItemSelectedListener(navListener);
        VolleySingleton.setupBottomNavigation(footerNav);

        // A missing or empty stored id is saved back as "0", so the settings tab is the default.
        if (footerPrefs.getFooterStatusId() == null || footerPrefs.getFooterStatusId().equals("") || footerPrefs.getFooterStatusId().isEmpty()) {
            footerStatus = "";
            footerPrefs.editor.putString("editor_footer_status_id", "0");
            footerPrefs.editor.apply();
        } else {
            footerStatus = footerPrefs.getFooterStatusId();
        }

        // Only "1" opens the styles tab. Empty, "0" and any unknown value all fall back to tab 0.
        if (footerStatus == null || footerStatus.isEmpty() || footerStatus.equals("")) {
            selectTab(0);
        } else if (footerStatus.equals("0")) {
            selectTab(0);
        } else if (footerStatus.equals("1")) {
            selectTab(1);
        } else {
            selectTab(0);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the view's context is MainActivity whenever editor mode is "1".
        if (modePrefs.getEditorMode().equals("1")) {
            ((MainActivity) context).isEditorFooterOpen = true;
        }
    }

    /**
     * Does the same as a tap on the matching tab and also moves the bar's highlight. Indices other
     * than 0 and 1 do nothing.
     */
    public final void selectTab(int index) {
        switch (index) {
            case 0: {
                footerStatus = "";
                currentTab = new FooterSettingsFragment();
                showFragment(currentTab);
                footerNav.setSelectedItemId(R.id.fragment_main_navigation_tab_one);
                footerPrefs.editor.putString("editor_footer_status_id", "0");
                footerPrefs.editor.apply();
                break;
            }
            case 1: {
                footerStatus = "";
                currentTab = new FooterStylesFragment();
                showFragment(currentTab);
                footerNav.setSelectedItemId(R.id.fragment_main_navigation_tab_two);
                footerPrefs.editor.putString("editor_footer_status_id", "1");
                footerPrefs.editor.apply();
                break;
            }
        }
    }
}
