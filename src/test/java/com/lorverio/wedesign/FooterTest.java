/*
 * Robolectric tests that drive the template editor's footer panel and the premium designs screen
 * through their views, then check view visibility, stored EditorPrefs values, toasts and started
 * intents. Before each test, setUp stores a logged-in user in shared preferences, and business()
 * writes the business details that the footer rows display. editorWithFooter opens MainActivity
 * and its footer panel. pickColour uses find to reach the palette inside the colour dialog and
 * taps one cell of it. premium() writes the contact settings that PremiumDesignActivity reads, and
 * install() registers fake packages so that its chat intents can resolve.
 */
package com.lorverio.wedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.ui.activities.PremiumDesignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fonts.AppPreferences;
import app.fonts.BusinessPreferences;
import colorpicker.ColorPaletteView;
import prefs.EditorPrefs;

/** Footer styles and settings in the template editor, and the premium designs screen (issue 6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FooterTest {
    /**
     * Application from Robolectric, fetched again in every setUp; used for preferences, the
     * package manager and string lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The returned server is not kept, because no test here reads data from it.
        TestSupport.backend();
        // commit() writes synchronously, so the logged-in user id "1" is stored before any
        // activity is built.
        app.getSharedPreferences("at_we_design_user_pref", 0).edit()
                .putString("user_id", "1").putBoolean("IS_LOGIN", true).commit();
    }

    private void business(String email, String website) {
        // Only email and website vary; the mobile "9876543210" and the address are fixed, and
        // chosenFooterStyleShowsInTheEditor asserts them verbatim. Passing "" for both is how
        // missingDetailsHideTheirSwitchesAndRows removes them.
        new BusinessPreferences(app).saveBusinessData("1", "Sunrise Bakery", email, "9876543210", website,
                "4 Station Road, Pune", "2", "Bakery", "");
    }

    /** The template editor with its footer panel open. */
    private MainActivity editorWithFooter() {
        // SubCategoryID "1" names the design the editor opens on; setup() takes the activity
        // through create, start and resume.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("SubCategoryID", "1")).setup().get();
        // The footer tab bar is looked up only after this click, so the condition given to
        // idleUntil is that it has entered the hierarchy.
        editor.findViewById(R.id.iVEditFooter).performClick();
        TestSupport.idleUntil(() -> editor.findViewById(R.id.navigationFooter) != null);
        return editor;
    }

    /**
     * Depth-first, pre-order search: returns the root if it matches, else the first match among
     * its children in child order, else null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the footer colour dialog, taps a colour in it and presses OK; returns the colour. */
    private static int pickColour(MainActivity editor, int row, int column) {
        editor.findViewById(R.id.iVFooterColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Before layout the palette width is 0, which would make every cell 0 wide and put each
        // tap at the origin.
        TestSupport.idleUntil(() -> find(dialog.getWindow().getDecorView(), ColorPaletteView.class).getWidth() > 0);
        ColorPaletteView palette = find(dialog.getWindow().getDecorView(), ColorPaletteView.class);
        // The palette is treated as 12 square columns. For a 480-pixel width, a cell is 40 pixels,
        // so row 2, column 0 is tapped at x 20, y 100, the cell's centre.
        float cell = (float) palette.getWidth() / 12;
        float x = (column + 0.5f) * cell;
        float y = (row + 0.5f) * cell;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap rather than a drag.
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The chosen colour is applied only by the positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close lets the editor apply the colour before the caller
        // asserts on it.
        TestSupport.idleUntil(() -> !dialog.isShowing());
        // The colour is read back from the palette, so callers compare against whatever that cell
        // holds rather than against a fixed value.
        return palette.colorAt(row, column);
    }

    @Test
    public void chosenFooterStyleShowsInTheEditor() {
        business("hello@sunrise.example", "www.sunrise.example");
        MainActivity editor = editorWithFooter();
        // Style one is the footer shown before any style is picked.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llFooterViewOne).getVisibility());

        ((BottomNavigationView) editor.findViewById(R.id.navigationFooter))
                .setSelectedItemId(R.id.fragment_main_navigation_tab_two);
        // Selecting the second tab replaces the settings panel with the style grid.
        TestSupport.idleUntil(() -> editor.findViewById(R.id.rVFooterStyles) != null);
        RecyclerView grid = editor.findViewById(R.id.rVFooterStyles);
        // Adapter position 4 is the fifth style, whose stored id is "5": positions start at 0 and
        // ids start at 1.
        TestSupport.idleUntil(() -> grid.findViewHolderForAdapterPosition(4) != null);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The holder is looked up again after the click, so the assertions below read the row as
        // it is after the choice.
        TestSupport.idleUntil(() -> grid.findViewHolderForAdapterPosition(4) != null);

        assertEquals("5", new EditorPrefs(app).getFooterStyleId());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llFooterViewFive).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.llFooterViewOne).getVisibility());
        assertEquals("9876543210", ((TextView) editor.findViewById(R.id.txtFooterFiveMobile)).getText().toString());
        assertEquals("4 Station Road, Pune", ((TextView) editor.findViewById(R.id.txtFooterFiveAddress)).getText().toString());
        View picked = grid.findViewHolderForAdapterPosition(4).itemView;
        // Only the chosen row carries the check mark.
        assertEquals(View.VISIBLE, picked.findViewById(R.id.iVCheck).getVisibility());
        assertEquals(View.VISIBLE, picked.findViewById(R.id.llFooterViewFive).getVisibility());
        // the last style previews as itself
        grid.scrollToPosition(14);
        TestSupport.idleUntil(() -> grid.findViewHolderForAdapterPosition(14) != null);
        View last = grid.findViewHolderForAdapterPosition(14).itemView;
        assertEquals(View.VISIBLE, last.findViewById(R.id.llFooterViewFifteen).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.llFooterViewFourteen).getVisibility());
    }

    @Test
    public void footerSettingsHideRowsAndPickTheColour() {
        business("hello@sunrise.example", "www.sunrise.example");
        MainActivity editor = editorWithFooter();
        View footer = editor.findViewById(R.id.llFooterViewOne);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llFooterOneEmail).getVisibility());

        ((Switch) editor.findViewById(R.id.swEmail)).setChecked(false);
        ((Switch) editor.findViewById(R.id.swAddress)).setChecked(false);
        // Hiding email makes its row INVISIBLE, while hiding the address makes its row GONE. The
        // test pins down both modes.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.llFooterOneEmail).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.llFooterOneAddress).getVisibility());
        // Rows whose switch was not touched stay visible.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llFooterOneWebsite).getVisibility());
        ((Switch) editor.findViewById(R.id.swEmail)).setChecked(true);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llFooterOneEmail).getVisibility());

        // Row 2, column 0 is taken to be red.
        int red = pickColour(editor, 2, 0);
        assertEquals(red, new EditorPrefs(app).getFooterColor());
        // The colour reaches the footer as a SRC_ATOP filter on its background, not as a new
        // background.
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), footer.getBackground().getColorFilter());
        // A dark footer gets white text.
        assertEquals(Color.WHITE, ((TextView) editor.findViewById(R.id.txtFooterOneMobile)).getCurrentTextColor());

        // a white footer gets black text
        assertEquals(Color.WHITE, pickColour(editor, 5, 0));
        assertEquals(Color.BLACK, ((TextView) editor.findViewById(R.id.txtFooterOneMobile)).getCurrentTextColor());
    }

    @Test
    public void ownPhotoEditorRedrawsItsFooter() {
        business("hello@sunrise.example", "www.sunrise.example");
        // This editor is built without extras and shows footer style one, like MainActivity.
        CustomizeImageMainActivity editor = Robolectric.buildActivity(CustomizeImageMainActivity.class).setup().get();
        TestSupport.idleUntil(() -> editor.findViewById(R.id.swMobile) != null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llFooterOneMobile).getVisibility());
        ((Switch) editor.findViewById(R.id.swMobile)).setChecked(false);
        // The mobile switch hides its row as INVISIBLE, the same as email in MainActivity.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.llFooterOneMobile).getVisibility());
    }

    @Test
    public void missingDetailsHideTheirSwitchesAndRows() {
        // Empty email and website strings count as missing details.
        business("", "");
        MainActivity editor = editorWithFooter();
        // The switches for the missing details are hidden, but the mobile switch stays visible.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.swEmail).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.swWebsite).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.swMobile).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.llFooterOneEmail).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.llFooterOneWebsite).getVisibility());

        // a switch with no editor to redraw keeps the setting and says so
        app.getSharedPreferences("at_we_design_image_editor_type_pref", 0).edit().putString("editor_type_id", "").commit();
        ((Switch) editor.findViewById(R.id.swMobile)).setChecked(false);
        // After editor_type_id is emptied, the switch change is still written to EditorPrefs, so
        // the phone flag reads false.
        assertTrue(!new EditorPrefs(app).isPhoneEnabled());
        // The notice is the shared something-went-wrong string.
        assertEquals(app.getString(R.string.common_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    private PremiumDesignActivity premium() {
        // The number written here appears verbatim in the send URL that
        // premiumContactsOpenTheRightApps checks.
        new AppPreferences(app).editor.putString("settings_premium_images_whatsapp_number", "919876500000")
                .putString("settings_premium_images_linked_in_url", "https://www.linkedin.com/company/example")
                .putString("settings_premium_images_mail_url", "designs@example.com").commit();
        return Robolectric.buildActivity(PremiumDesignActivity.class).setup().get();
    }

    private void install(String pkg) {
        // The shadow package manager reports a package as installed once its PackageInfo has been
        // added.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Each fake package gets one activity, named by appending ".Chat" to the package name.
        ComponentName chat = new ComponentName(pkg, pkg + ".Chat");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        // A VIEW filter with category DEFAULT and scheme https lets an https view intent aimed at
        // this package resolve to that activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, filter);
        } catch (Exception e) {
            // The checked exception is rethrown as an AssertionError, so callers need not declare
            // it.
            throw new AssertionError(e);
        }
    }

    @Test
    public void premiumContactsOpenTheRightApps() {
        // With both packages installed, tapping the chat icon opens a choice sheet instead of
        // starting an activity at once.
        install("com.whatsapp");
        install("com.whatsapp.w4b");
        PremiumDesignActivity screen = premium();

        screen.findViewById(R.id.iVWhatsApp).performClick();
        // The proceed button is found once and pressed twice: first with nothing chosen, then
        // after choosing.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.btnSelectOptionAndProceed);
        sheet.performClick();
        // Proceeding with no option chosen only shows this toast.
        assertEquals(app.getString(R.string.premium_design_whats_app_please_select_at_least_one_option_text),
                ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.cvChooseOptionWhatsAppBusiness).performClick();
        sheet.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The business option sends the intent to the com.whatsapp.w4b package. The phone comes
        // from the stored setting, and the text parameter is empty.
        assertEquals("com.whatsapp.w4b", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=919876500000&text=", chat.getDataString());

        screen.findViewById(R.id.iVLinkedIn).performClick();
        // The profile link opens as the intent's data unchanged.
        assertEquals("https://www.linkedin.com/company/example", shadowOf(screen).getNextStartedActivity().getDataString());

        // The profile URL is removed before the email tap, which shows that the mail intent does
        // not need it.
        new AppPreferences(app).editor.remove("settings_premium_images_linked_in_url").commit();
        screen.findViewById(R.id.iVEmail).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The address is sent as the first element of the EXTRA_EMAIL array of an ACTION_SEND
        // intent.
        assertEquals("designs@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void premiumWithoutWhatsAppOrNetwork() {
        install("com.whatsapp");
        PremiumDesignActivity screen = premium();
        screen.findViewById(R.id.iVWhatsApp).performClick();
        // With only one package installed, no sheet appears and the intent goes straight to that
        // package.
        assertEquals("com.whatsapp", shadowOf(screen).getNextStartedActivity().getPackage());

        shadowOf(app.getPackageManager()).removePackage("com.whatsapp");
        screen.findViewById(R.id.iVWhatsApp).performClick();
        // Once the package is gone, the tap opens the store listing for it instead.
        assertEquals("market://details?id=com.whatsapp", shadowOf(screen).getNextStartedActivity().getDataString());

        // Offline, the profile tap starts nothing and only shows the no-internet toast.
        TestSupport.setOnline(false);
        screen.findViewById(R.id.iVLinkedIn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(app.getString(R.string.common_no_internet), ShadowToast.getTextOfLatestToast());
    }
}
