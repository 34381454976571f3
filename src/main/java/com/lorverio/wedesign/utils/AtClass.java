/*
 * Instance helpers used across the app, where most aliases forward to one core method
 * (isNetworkAvailable, isValid, setText, validateRequiredField, getDeviceId, getOsDetails,
 * getDeviceModelDetails, getAppVersionDetails), so a change to a core method changes every alias.
 * The device token and public IP are cached in one private preferences file shared by
 * getDeviceToken, getIpAddress and saveIpAddress. The IP lookup is queued through Volley with
 * listeners that receive this instance and the context. The other device getters read Build,
 * BuildConfig, Locale, TimeZone or a system service afresh on each call.
 */
package com.lorverio.wedesign.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorverio.wedesign.BuildConfig;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.fonts.IpErrorListener;
import app.fonts.IpResponseListener;
import network.VolleySingleton;

/**
 * The app's utility class: network checks, value checks, text helpers and the device details
 * sent with every request. Many names are kept as the callers spell them; each group shares one
 * behaviour.
 */
public class AtClass {

    /** Echoes the caller's public IP as plain text. */
    public static final String IP_URL = "https://backend.example/we-design/at-panel/api/ip";
    /**
     * Name of the private preferences file holding the device_token and ip_address keys; renaming
     * it leaves values saved under the old name unread.
     */
    private static final String DEVICE_PREF = "at_we_design_device_pref";

    /**
     * In-memory IP returned by getIpAddress while nothing is saved; while it is empty that call
     * returns 0.0.0.0. Nothing in this class writes it, but the IP listeners are handed this
     * instance.
     */
    public String ipAddress = "";

    // ---- connectivity ----

    public boolean isNetworkAvailable(Context context) {
        // True only when the active network reports the internet capability; a missing service, no
        // active network or no capabilities all give false. The capability means the network
        // claims internet access, not that a server was reached.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Alias of isNetworkAvailable, as are isOnline and isNetworkConnected below.
     */
    public boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    // ---- "has a value": toasts the message, when one is given, for a blank value ----

    public boolean isValid(Context context, String value, String errorMessage) {
        // Blank means null, empty or whitespace only: "  " fails and " a " passes. The caller's
        // value is not trimmed.
        if (value != null && !value.trim().isEmpty()) return true;
        // A null or empty message shows no toast, so callers can check without a message.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Every method from here down to checkToken only calls isValid; none compares values or checks
     * a token, whatever its name.
     */
    public boolean hasValue(Context context, String value, String errorMessage) {
        return isValid(context, value, errorMessage);
    }

    public boolean isNotEmpty(Context context, String value, String errorMessage) {
        return isValid(context, value, errorMessage);
    }

    public boolean isValidInput(Context context, String value, String errorMessage) {
        return isValid(context, value, errorMessage);
    }

    public boolean isValidString(Context context, String value, String errorMessage) {
        return isValid(context, value, errorMessage);
    }

    public boolean isValidValue(Context context, String value, String errorMessage) {
        return isValid(context, value, errorMessage);
    }

    public boolean checkStatus(Context context, String value, String errorMessage) {
        return isValid(context, value, errorMessage);
    }

    public boolean matches(Context context, String value, String errorMessage) {
        return isValid(context, value, errorMessage);
    }

    public boolean checkToken(Context context, String value, String errorMessage) {
        return isValid(context, value, errorMessage);
    }

    // ---- text: mode "1" is plain text (titles from resources), any other mode is server HTML ----

    public void setText(String mode, TextView view, String text) {
        // Null text is shown as empty instead of reaching setText or Html.fromHtml.
        String value = text == null ? "" : text;
        // Only exactly "1" gives plain text; null or any other mode parses the text as HTML, so
        // "a&amp;b" shows as a&b.
        if ("1".equals(mode)) {
            view.setText(value);
        } else {
            view.setText(Html.fromHtml(value));
        }
    }

    /**
     * Aliases of setText, down to applyToolbarTitle.
     */
    public void setStatusText(String mode, TextView view, String text) {
        setText(mode, view, text);
    }

    public void setTextValue(String mode, TextView view, String text) {
        setText(mode, view, text);
    }

    public void showMessage(String mode, TextView view, String text) {
        setText(mode, view, text);
    }

    public void showErrorMessage(String mode, TextView view, String text) {
        setText(mode, view, text);
    }

    public void applyToolbarTitle(String mode, TextView view, String text) {
        setText(mode, view, text);
    }

    // ---- required form fields: the error shows on the field ----

    public boolean validateRequiredField(int viewId, String errorMessage, Activity activity) {
        // The id must name a TextInputEditText in the activity's current layout.
        TextInputEditText field = activity.findViewById(viewId);
        // Whitespace-only text counts as empty, and the error is set on the field itself rather
        // than toasted.
        if (field.getText() == null || field.getText().toString().trim().isEmpty()) {
            field.setError(errorMessage);
            return false;
        }
        // Clearing the error removes a message left on the field by an earlier failed check.
        field.setError(null);
        return true;
    }

    /**
     * Alias of validateRequiredField.
     */
    public boolean validateField(int viewId, String errorMessage, Activity activity) {
        return validateRequiredField(viewId, errorMessage, activity);
    }

    // ---- device details sent with the requests ----

    public String getDeviceId(Context context) {
        // ANDROID_ID comes from secure settings; a null result is sent as an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getAndroidId(Context context) {
        return getDeviceId(context);
    }

    /** The push token: Firebase's where Firebase runs, else an id generated once and kept. */
    public String getDeviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DEVICE_PREF, Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", "");
        // On the first call with nothing cached, a random UUID is stored and returned at once. If
        // Firebase is set up, its token fetch also starts and, when it succeeds, overwrites the
        // cached value, so later calls return Firebase's token instead.
        if (token.isEmpty()) {
            if (!FirebaseApp.getApps(context).isEmpty()) {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(
                        t -> prefs.edit().putString("device_token", t).apply());
            }
            token = UUID.randomUUID().toString();
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public String getOsDetails() {
        // Release name followed by the API level, in the form "Android <release> (SDK <level>)".
        return "Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * getDeviceOsDetails and getOsVersion are aliases; the context argument is ignored.
     */
    public String getDeviceOsDetails() {
        return getOsDetails();
    }

    public String getOsVersion(Context context) {
        return getOsDetails();
    }

    public String getDeviceModelDetails() {
        // Manufacturer, model, then the device code name in brackets.
        return Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.DEVICE + ")";
    }

    /**
     * getModelDetails and both getDeviceModel overloads are aliases of getDeviceModelDetails.
     */
    public String getModelDetails() {
        return getDeviceModelDetails();
    }

    public String getDeviceModel() {
        return getDeviceModelDetails();
    }

    public String getDeviceModel(Context context) {
        return getDeviceModelDetails();
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceName(Context context) {
        // Falls back to Build.MODEL when the setting returns null.
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name == null ? Build.MODEL : name;
    }

    public String getAppVersionDetails() {
        // Version name, then the version code in brackets, both from the build config.
        return BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
    }

    public String getAppVersion() {
        return getAppVersionDetails();
    }

    public String getAppVersion(Context context) {
        return getAppVersionDetails();
    }

    /**
     * Version name only, without the code.
     */
    public String getAppVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    /** The last public IP seen; a lookup runs in the background while none is known. */
    public String getIpAddress(Context context) {
        String saved = context.getSharedPreferences(DEVICE_PREF, Context.MODE_PRIVATE).getString("ip_address", "");
        if (saved.isEmpty()) {
            VolleySingleton.getInstance(context).addToRequestQueue(new StringRequest(Request.Method.GET, IP_URL,
                    new IpResponseListener(this, context), new IpErrorListener(this, context)));
            return ipAddress.isEmpty() ? "0.0.0.0" : ipAddress;
        }
        return saved;
    }

    /**
     * The stored IP is what getIpAddress returns on every later call.
     */
    public void saveIpAddress(Context context, String ip) {
        context.getSharedPreferences(DEVICE_PREF, Context.MODE_PRIVATE).edit().putString("ip_address", ip).apply();
    }

    /** Android gives apps no MAC address since version 6: this is the value it reports. */
    public String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    public String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service or the operator name is null.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // WIFI is tested before MOBILE, so a network with both transports reports WIFI; an
        // Ethernet-only network reports OTHER.
        if (caps == null) return "NONE";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "MOBILE";
        return "OTHER";
    }

    public String getLocale() {
        // Full locale string such as en_US; getLanguage and getCountryCode return its two parts.
        return Locale.getDefault().toString();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getDeviceLanguage() {
        return getLanguage();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getCountryCode(Context context) {
        return getCountryCode();
    }

    public String getTimeZone() {
        // Zone id such as Europe/Paris, not an offset.
        return TimeZone.getDefault().getID();
    }

    /** The advertising id needs Google Play services, which this build does not include. */
    public String getAdvertisingId() {
        return "";
    }

    // ---- security ----

    public boolean canAuthenticate(Context context) {
        // True only when weak or stronger biometrics are enrolled and usable; any other status,
        // such as none enrolled, gives false.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public boolean isDeviceSecure(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True when a PIN, pattern, password or SIM lock secures the device; a missing service
        // gives false.
        return km != null && km.isDeviceSecure();
    }
}
