/*
 * Settings screen that turns taps on its rows into actions: opening other screens, sharing or
 * rating the app, opening a stored privacy-policy link or an external page, and confirming logout.
 * onCreateView inflates the layout and builds the session, preferences and utility helpers. It
 * then calls initViews, which registers this fragment as the one click listener for the rows, so
 * onClick dispatches by view id. onResume shows or hides the biometric row each time the screen
 * comes back. The logout dialog's listeners receive this fragment and read its public context,
 * session and appUtils fields, which are set only once onCreateView has run.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.BiometricLockSettingsActivity;
import com.lorverio.wedesign.ui.activities.HowToUseActivity;
import com.lorverio.wedesign.ui.activities.PremiumDesignActivity;
import com.lorverio.wedesign.utils.AtClass;

import app.fonts.AppPreferences;
import app.fonts.ConfirmDialog;
import app.fonts.SessionManager;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    /**
     * Context of the inflated root view, set in onCreateView and used for toasts, the confirm
     * dialog and the biometric check; it is null before the view exists.
     */
    public Context context;
    public AppPreferences preferences;

    public SessionManager session;

    public LinearLayout biometricRow;
    public LinearLayout howToUseRow;
    public LinearLayout shareRow;
    public LinearLayout rateRow;
    public LinearLayout privacyPolicyRow;
    public LinearLayout resetAppDataRow;
    public LinearLayout giveFeedbackRow;
    public LinearLayout tryOtherAppsRow;
    public LinearLayout premiumDesignsRow;
    public LinearLayout aboutRow;
    public LinearLayout logoutRow;
    public TextView versionText, versionPrefixText;

    /**
     * Helper for network and string checks, shared with LogoutConfirmListener through this public
     * field.
     */
    public AtClass appUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        context = rootView.getContext();

        // The helpers are built here rather than in onCreate, so they exist from the moment the
        // view exists, before any click can reach onClick.
        session = new SessionManager(getActivity());
        preferences = new AppPreferences(getActivity());
        appUtils = new AtClass();

        // initViews looks views up on rootView, so it must run after the inflate above.
        initViews();
        
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {

        /* Layouts Initialize */

        versionText = rootView.findViewById(R.id.tvVersion);
        versionPrefixText = rootView.findViewById(R.id.tvVersionPrefix);

        biometricRow = rootView.findViewById(R.id.llBiometricLock);
        howToUseRow = rootView.findViewById(R.id.llHowToUse);
        shareRow = rootView.findViewById(R.id.llShare);
        rateRow = rootView.findViewById(R.id.llRate);
        privacyPolicyRow = rootView.findViewById(R.id.llPrivacyPolicy);
        resetAppDataRow = rootView.findViewById(R.id.llResetAppData);
        giveFeedbackRow = rootView.findViewById(R.id.llGiveAppFeedback);
        tryOtherAppsRow = rootView.findViewById(R.id.llTryOtherApps);
        premiumDesignsRow = rootView.findViewById(R.id.llPremiumDesigns);
        aboutRow = rootView.findViewById(R.id.llAbout);
        logoutRow = rootView.findViewById(R.id.llLogout);

        // Every row shares this fragment as its listener, and onClick tells them apart by the
        // clicked view's id.
        biometricRow.setOnClickListener(this);
        howToUseRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        rateRow.setOnClickListener(this);
        privacyPolicyRow.setOnClickListener(this);
        resetAppDataRow.setOnClickListener(this);
        giveFeedbackRow.setOnClickListener(this);
        tryOtherAppsRow.setOnClickListener(this);
        premiumDesignsRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);

        versionPrefixText.setText(getString(R.string.settings_app_version_prefix_text));
        versionText.setText("1.4.0");

    }

    @Override
    public void onResume() {

        super.onResume();

        /* Biometric Authentication Availability Checks */

        boolean biometricAvailable = false;
        // Any result other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, leaves
        // the flag false and hides the row.
        switch (BiometricManager.from(context).canAuthenticate()) {

            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                biometricAvailable = true;
                break;
        }

        // GONE removes the row from layout entirely, so it leaves no empty gap in the list.
        if (biometricAvailable)
            biometricRow.setVisibility(View.VISIBLE);
        else
            biometricRow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        boolean proceed = false;

        switch (v.getId()) {

            // The biometric settings and how-to screens open only when the network check passes;
            // otherwise a short no-internet toast is shown.
            case R.id.llBiometricLock:

                /* Checks Before Proceeding */

                if (appUtils.isNetworkAvailable(getActivity())) {

                    proceed = true;

                    if (proceed) {

                        Intent i = new Intent(getActivity(), BiometricLockSettingsActivity.class);
                        startActivity(i);
                    }

                } else {

                    /* If No Internet */

                    Toast.makeText(context, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.llHowToUse:

                /* Checks Before Proceeding */

                if (appUtils.isNetworkAvailable(getActivity())) {

                    proceed = true;

                    if (proceed) {

                        Intent i = new Intent(getActivity(), HowToUseActivity.class);
                        startActivity(i);
                    }

                } else {

                    /* If No Internet */

                    Toast.makeText(context, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.llShare:

                // The shared text is a string resource with this app's package name appended,
                // offered through a system chooser so the user picks the target app.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.settings_fragment_share_app_link_text) + getActivity().getPackageName());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.settings_fragment_share_app_link_title_text)));
                break;

            case R.id.llRate:

                // Tries the store app's market: link first. If no activity handles it, a toast is
                // shown and the web store page is tried. If that also has no handler, the toast is
                // shown again.
                try {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));

                } catch (android.content.ActivityNotFoundException anfe) {

                    try {

                        Toast.makeText(context, getString(R.string.app_not_not_available_to_handle_request_text), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));

                    } catch (android.content.ActivityNotFoundException anfe2) {

                        Toast.makeText(context, getString(R.string.app_not_not_available_to_handle_request_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.llPrivacyPolicy:

                /* Checks Before Proceeding */

                if (appUtils.isValidString(getActivity(), preferences.sharedPreferences.
                        getString("privacy_policy_url", ""), getString(R.string.common_something_went_wrong))) {

                    proceed = true;

                    if (proceed) {

                        try {

                            // The URL is read from preferences a second time here rather than
                            // reused from the check above, and a device with no handler for it
                            // gets a toast instead of a crash.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(preferences.sharedPreferences.getString("privacy_policy_url", ""))));
                        } catch (android.content.ActivityNotFoundException anfe) {

                            Toast.makeText(context, getString(R.string.app_not_not_available_to_handle_request_text), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                break;

            case R.id.llTryOtherApps:

                try {

                    // The external page's address comes from a string resource; if nothing can
                    // view it, the same no-handler toast is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.settings_fragment_view_app_on_browser_text))));

                } catch (android.content.ActivityNotFoundException anfe) {

                    Toast.makeText(context, getString(R.string.app_not_not_available_to_handle_request_text), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.llPremiumDesigns:

                // Unlike the biometric and how-to rows, this screen opens with no network check.
                Intent i = new Intent(getActivity(), PremiumDesignActivity.class);
                startActivity(i);

                break;

            case R.id.llLogout:

                /* Checks Before Proceeding */

                if (appUtils.isNetworkAvailable(getActivity())) {

                    // The dialog is built only when online; each button gets its own listener
                    // holding this fragment and the dialog, so either one can dismiss it.
                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.title = getString(R.string.settings_logout_user_confirmation_title_text);
                    confirmDialog.message = getString(R.string.settings_logout_user_confirmation_description_text);
                    confirmDialog.setPositiveButton(getString(R.string.settings_logout_user_confirmation_positive_button_text), new LogoutConfirmListener(this, confirmDialog));
                    confirmDialog.setNegativeButton(getString(R.string.settings_logout_user_confirmation_negative_button_text), new CancelDialogListener(this, confirmDialog));
                    // With both flags off, Back and taps outside do nothing, so the dialog closes
                    // only through its two buttons, each of which dismisses it.
                    confirmDialog.setCancelable(false);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    // A transparent window background lets the dialog layout's own shape show
                    // instead of the default window frame.
                    confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    confirmDialog.show();
                    // The size is set after show() so it applies to the window being shown: full
                    // screen width, with height fitting the content.
                    confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                } else {

                    Toast.makeText(context, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
