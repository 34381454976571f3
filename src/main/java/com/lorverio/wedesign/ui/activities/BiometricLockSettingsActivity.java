/*
 * Toggles a biometric app lock stored as a method id and name in AuthPreferences, and switches
 * between a "selected" and a "not selected" set of views to match. Each onResume clears the saved
 * method when the device can't authenticate with biometrics, then redraws from what is stored. A
 * tap on either status row or either option frame flips the stored values, but only when the
 * device reports itself secure, and then redraws. updateBiometricSettingState is the only place
 * that sets biometricEnabled and the views' visibility, and it rewrites the stored pair as well.
 */
package com.lorverio.wedesign.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import app.fonts.BaseActivity;
import prefs.AuthPreferences;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.skyfishjy.library.RippleBackground;

public class BiometricLockSettingsActivity extends BaseActivity implements View.OnClickListener {

    public AtClass appUtils;
    public AuthPreferences authPreferences;

    /**
     * Mirrors the stored state as of the last updateBiometricSettingState call; onClick reads it
     * to decide which way to toggle.
     */
    public boolean biometricEnabled = false;

    public LinearLayout selectedStatus, notSelectedStatus;
    public FrameLayout selectedOption, notSelectedOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_biometric_lock_settings);

        selectedStatus = findViewById(R.id.llStatusSelected);
        notSelectedStatus = findViewById(R.id.llStatusNotSelected);

        TextView selectedStatusLabel = findViewById(R.id.tvStatusSelected);
        TextView notSelectedStatusLabel = findViewById(R.id.tvStatusNotSelected);

        selectedOption = findViewById(R.id.flSelected);
        notSelectedOption = findViewById(R.id.flNotSelected);

        RippleBackground selectedBiometricLockSetting = findViewById(R.id.contentSelected);
        // Both ripple animations are started at once; which one is seen depends on the visibility
        // set later.
        selectedBiometricLockSetting.startRippleAnimation();

        RippleBackground notSelectedBiometricLockSetting = findViewById(R.id.contentNotSelected);
        notSelectedBiometricLockSetting.startRippleAnimation();

        appUtils = new AtClass();
        authPreferences = new AuthPreferences(this);

        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(this);

        selectedOption.setOnClickListener(this);
        notSelectedOption.setOnClickListener(this);
        selectedStatus.setOnClickListener(this);
        notSelectedStatus.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        BiometricManager biometricManager = BiometricManager.from(this);

        boolean canAuthenticate = true;

        // Any canAuthenticate result other than BIOMETRIC_SUCCESS counts as unable, so no
        // hardware, no enrolled biometrics or an unavailable sensor all clear the setting below.
        if (biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
            canAuthenticate = false;
        } else {
            Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
        }

        // Drop the saved lock method when biometrics can't be used
        if (!canAuthenticate) {
            authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_id", "");
            authPreferences.editor.commit();
            authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_name", "");
            authPreferences.editor.commit();
        }

        updateBiometricSettingState();

    }

    /**
     * Treats the lock as on only when the stored method id and method name both pass the input
     * check. In that case it rewrites them to "1" and "Biometrics", so any non-empty pair is reset
     * to those values; otherwise it clears both. For example, a stored id of "1" with an empty
     * name counts as off and clears the id.
     */
    public final void updateBiometricSettingState() {

        if (appUtils.isValidInput(this, authPreferences.getMethodId(), "") && appUtils.isValidInput(this, authPreferences.preferences.getString("at_we_design_app_auth_security_settings_pref_method_name", ""), "")) {
            authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_id", "1");
            authPreferences.editor.commit();
            authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_name", "Biometrics");
            authPreferences.editor.commit();
            biometricEnabled = true;

            notSelectedStatus.setVisibility(View.GONE);
            selectedStatus.setVisibility(View.VISIBLE);

            notSelectedOption.setVisibility(View.GONE);
            selectedOption.setVisibility(View.VISIBLE);

        } else {
            authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_id", "");
            authPreferences.editor.commit();
            authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_name", "");
            authPreferences.editor.commit();
            biometricEnabled = false;

            notSelectedStatus.setVisibility(View.VISIBLE);
            selectedStatus.setVisibility(View.GONE);

            notSelectedOption.setVisibility(View.VISIBLE);
            selectedOption.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {

        // All four views share one toggle: with the lock off, a tap stores "1" and "Biometrics",
        // and the redraw then shows the selected views with biometricEnabled true.
        switch (v.getId()) {

            case R.id.llStatusSelected:
            case R.id.llStatusNotSelected:
            case R.id.flSelected:
            case R.id.flNotSelected:

                if (appUtils.isDeviceSecure(this)) {

                    if (biometricEnabled) {
                        authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_id", "");
                        authPreferences.editor.commit();
                        authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_name", "");
                    } else {
                        authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_id", "1");
                        authPreferences.editor.commit();
                        authPreferences.editor.putString("at_we_design_app_auth_security_settings_pref_method_name", "Biometrics");
                    }
                    // This commit writes whichever method name either branch just put, after which
                    // the views are redrawn from the stored values.
                    authPreferences.editor.commit();

                    updateBiometricSettingState();

                } else {
                    Toast.makeText(BiometricLockSettingsActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ivBack:

                onBackPressed();
                break;
        }

    }

}
