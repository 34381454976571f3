/*
 * Settings tab of the footer editor: four switches choose whether phone, email, website and
 * address appear in the footer, and an icon opens a color picker for the footer color. Each change
 * is written to EditorPrefs at once. The host is then asked to redraw through
 * updateFooterVisibility: MainActivity in editor mode "1", CustomizeImageMainActivity in mode "2".
 * In any other mode the change is saved and only a toast is shown. A switch is made invisible when
 * AtClass.hasValue reports no matching contact value in BusinessPreferences.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fonts.BusinessPreferences;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.utils.AtClass;

import prefs.EditorModePrefs;
import prefs.EditorPrefs;

public class FooterSettingsFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public Switch emailSwitch;
    public EditorPrefs footerPrefs;
    public BusinessPreferences visibilityConfig;
    public Context context;
    public AtClass appUtils;
    public ImageView colorButton;
    public Switch mobileSwitch;
    public Switch websiteSwitch;
    public Switch addressSwitch;

    public EditorModePrefs modePrefs;

    public FooterSettingsFragment() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iVFooterColor: {
                int initialColor;
                // A stored color of 0 counts as unset. On first use the default
                // colorPickerInitialColor is saved and also used to seed the picker.
                if (footerPrefs.getFooterColor() == 0) {
                    footerPrefs.setFooterColor(context.getResources().getColor(R.color.colorPickerInitialColor));
                    initialColor = context.getResources().getColor(R.color.colorPickerInitialColor);
                } else {
                    initialColor = footerPrefs.getFooterColor();
                }
                FragmentActivity ac = getActivity();
                colorpicker.ColorPickerDialogBuilder cpdb = new colorpicker.ColorPickerDialogBuilder(ac);
                cpdb.setTitle(R.string.select_color);
                cpdb.initialColor(initialColor);
                cpdb.wheelType(1);
                cpdb.paletteView.setDensity(12);
                cpdb.setPositiveButton(R.string.ok, new ColorPickerOkListener(FooterSettingsFragment.this));
                cpdb.setNegativeButton(R.string.cancel, new ColorPickerCancelListener(FooterSettingsFragment.this));
                Dialog colorPickerDialog = cpdb.build();
                colorPickerDialog.show();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_footer_settings, container, false);
        // Kept so the switch listeners and ColorPickerOkListener can cast it to the host activity
        // that matches the editor mode.
        context = rootView.getContext();
        appUtils = new AtClass();
        visibilityConfig = new BusinessPreferences(getActivity());
        modePrefs = new EditorModePrefs(getActivity());
        footerPrefs = new EditorPrefs(getActivity());
        mobileSwitch = rootView.findViewById(R.id.swMobile);
        emailSwitch = rootView.findViewById(R.id.swEmail);
        websiteSwitch = rootView.findViewById(R.id.swWebsite);
        addressSwitch = rootView.findViewById(R.id.swAddress);
        colorButton = rootView.findViewById(R.id.iVFooterColor);
        colorButton.setOnClickListener(this);
        // Switch states are restored before the listeners below are attached, so restoring them
        // neither writes prefs nor triggers a redraw.
        mobileSwitch.setChecked(footerPrefs.isPhoneEnabled());
        emailSwitch.setChecked(footerPrefs.isEmailEnabled());
        websiteSwitch.setChecked(footerPrefs.isWebsiteEnabled());
        addressSwitch.setChecked(footerPrefs.isAddressEnabled());

        // Visibility depends only on whether the matching contact value exists. A hidden switch
        // keeps its saved on/off state and still affects the footer.
        if (appUtils.hasValue(getActivity(), visibilityConfig.getAddress(), "")) {
            addressSwitch.setVisibility(View.VISIBLE);
        } else {
            addressSwitch.setVisibility(View.INVISIBLE);
        }

        if (appUtils.hasValue(getActivity(), visibilityConfig.getMobile(), "")) {
            mobileSwitch.setVisibility(View.VISIBLE);
        } else {
            mobileSwitch.setVisibility(View.INVISIBLE);
        }

        if (appUtils.hasValue(getActivity(), visibilityConfig.getEmail(), "")) {
            emailSwitch.setVisibility(View.VISIBLE);
        } else {
            emailSwitch.setVisibility(View.INVISIBLE);
        }

        if (appUtils.hasValue(getActivity(), visibilityConfig.getWebsite(), "")) {
            websiteSwitch.setVisibility(View.VISIBLE);
        } else {
            websiteSwitch.setVisibility(View.INVISIBLE);
        }

        // The four listeners differ only in their preference key. Each one saves with apply before
        // it asks the host to redraw, so the redraw can read the new value.
        mobileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                footerPrefs.editor.putBoolean("editor_footer_is_phone_enabled", isChecked);
                footerPrefs.editor.apply();
                // The editor mode picks the class for the cast, so the view's context must
                // actually be that activity.
                if (modePrefs.getEditorMode().equals("1")) {
                    ((MainActivity) context).updateFooterVisibility();
                } else if (modePrefs.getEditorMode().equals("2")) {
                    ((CustomizeImageMainActivity) context).updateFooterVisibility();
                } else {
                    // With an unknown editor mode the new value is still saved; only the redraw is
                    // skipped.
                    Toast.makeText(context, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
        emailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                footerPrefs.editor.putBoolean("editor_footer_is_email_enabled", isChecked);
                footerPrefs.editor.apply();
                if (modePrefs.getEditorMode().equals("1")) {
                    ((MainActivity) context).updateFooterVisibility();
                } else if (modePrefs.getEditorMode().equals("2")) {
                    ((CustomizeImageMainActivity) context).updateFooterVisibility();
                } else {
                    Toast.makeText(context, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
        websiteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                footerPrefs.editor.putBoolean("editor_footer_is_website_enabled", isChecked);
                footerPrefs.editor.apply();
                if (modePrefs.getEditorMode().equals("1")) {
                    ((MainActivity) context).updateFooterVisibility();
                } else if (modePrefs.getEditorMode().equals("2")) {
                    ((CustomizeImageMainActivity) context).updateFooterVisibility();
                } else {
                    Toast.makeText(context, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
        addressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                footerPrefs.editor.putBoolean("editor_footer_is_address_enabled", isChecked);
                footerPrefs.editor.apply();
                if (modePrefs.getEditorMode().equals("1")) {
                    ((MainActivity) context).updateFooterVisibility();
                } else if (modePrefs.getEditorMode().equals("2")) {
                    ((CustomizeImageMainActivity) context).updateFooterVisibility();
                } else {
                    Toast.makeText(context, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tints the icon with the saved color. On first use, 0 is replaced by the default and
        // saved, so the picker and the footer start from the same color.
        if (footerPrefs.getFooterColor() == 0) {
            int initialColor = context.getResources().getColor(R.color.colorPickerInitialColor);
            footerPrefs.setFooterColor(initialColor);
            colorButton.setColorFilter(initialColor);
        } else {
            colorButton.setColorFilter(footerPrefs.getFooterColor());
        }

        return rootView;
    }
}
