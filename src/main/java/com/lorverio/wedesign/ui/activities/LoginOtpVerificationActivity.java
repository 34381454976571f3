/*
 * Verifies a six-digit login code for the mobile number passed in the "MobileNumber" extra.
 * onCreate wires six single-character boxes, each with its own watcher and key listener, and
 * starts a 60-second countdown that swaps the timer row for the resend row when it ends. It also
 * registers an SMS Retriever receiver that reports back through onOtpFilled. A Verify tap, or
 * onOtpFilled, checks every box with validateDigit and, when online, verifyOtp posts the joined
 * code with device details. The reply stores the login in the session and opens the success
 * screen, opens the add-business screen, or clears the boxes for another try; onDestroy stops the
 * timer and the receiver.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import app.fonts.BaseActivity;
import app.fonts.LoadingDialogHelper;
import app.fonts.SessionManager;
import app.fonts.SmsReceiver;

import app.ui.helpers.LoginOtpErrorListener;
import app.ui.helpers.LoginOtpRequest;
import app.ui.helpers.LoginOtpResponseListener;
import app.ui.helpers.OtpFifthDigitWatcher;
import app.ui.helpers.OtpFirstDigitWatcher;
import app.ui.helpers.OtpFourthDigitWatcher;
import app.ui.helpers.OtpKeyListener;
import app.ui.helpers.OtpSecondDigitWatcher;
import app.ui.helpers.OtpSixthDigitWatcher;
import app.ui.helpers.OtpThirdDigitWatcher;
import app.ui.helpers.SmsRetrieverFailureListener;
import app.ui.helpers.SmsRetrieverSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;

import api.ApiHeaders;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import network.VolleySingleton;

import com.android.volley.toolbox.StringRequest;

/**
 * Login OTP Verification Activity Class
 */

public class LoginOtpVerificationActivity extends BaseActivity implements View.OnClickListener, SmsReceiver.SmsListener {

    //--- Globals
    public String mobileNumber;
    public TextView mobileNumberView;
    public TextView timerView;
    public TextView resendView;
    public LinearLayout resendLayout;
    public LinearLayout resendTimerLayout;
    public TextView validationErrorView;

    /**
     * Six single-character boxes; their order here is the order of the digits in the code sent by
     * getParams.
     */
    public TextInputEditText digit1;
    public TextInputEditText digit2;
    public TextInputEditText digit3;
    public TextInputEditText digit4;
    public TextInputEditText digit5;
    public TextInputEditText digit6;

    public SessionManager sessionManager;
    public AtClass atClass;
    public LoadingDialogHelper loadingDialog;
    /**
     * Kept so onDestroy can unregister it; it is set back to null after unregistering so a second
     * pass does not unregister it again.
     */
    public SmsReceiver smsReceiver;
    /**
     * Started in onCreate and canceled in onDestroy, so its callbacks stop touching views once the
     * screen is gone.
     */
    public CountDownTimer resendTimer;

    /**
     * Message from the last verify reply; it is shown in a toast on a failed flag and passed to
     * the success screen on success.
     */
    public String responseMessage;

    /**
     * Position given to the first box's key listener; the other boxes pass the literals 1 to 5.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp_verification);

        //--- Objects Initialization
        atClass = new AtClass();
        sessionManager = new SessionManager(this);
        loadingDialog = new LoadingDialogHelper(this);

        //--- Layout Variables Initialization
        LinearLayout llVerifyOTP = findViewById(R.id.llVerifyOTP);

        //-- get data from intent
        Intent myIntent = getIntent();
        // When the extra is missing the number falls back to an empty string, so the label shows
        // only the country-code prefix and the verify request sends an empty mobile_number.
        if (myIntent.hasExtra("MobileNumber"))
            mobileNumber = myIntent.getStringExtra("MobileNumber");
        else
            mobileNumber = "";

        mobileNumberView = findViewById(R.id.tvMobileNumber);
        resendView = findViewById(R.id.tvResendOTP);
        timerView = findViewById(R.id.tvTimer);
        validationErrorView = findViewById(R.id.tvAllFieldsAreRequired);

        resendView.setOnClickListener(this);

        resendLayout = findViewById(R.id.llResendOtp);
        resendTimerLayout = findViewById(R.id.llResendOtpTimer);

        Button btnVerifyOTP = findViewById(R.id.btnVerifyOTP);
        btnVerifyOTP.setOnClickListener(this);

        digit1 = findViewById(R.id.tie_verify_mobile_number_otp1);
        digit2 = findViewById(R.id.tie_verify_mobile_number_otp2);
        digit3 = findViewById(R.id.tie_verify_mobile_number_otp3);
        digit4 = findViewById(R.id.tie_verify_mobile_number_otp4);
        digit5 = findViewById(R.id.tie_verify_mobile_number_otp5);
        digit6 = findViewById(R.id.tie_verify_mobile_number_otp6);

        mobileNumberView.setText(getString(R.string.login_login_otp_verification_mobile_country_code_text) + mobileNumber);

        // Each box gets its own watcher class and a key listener built with this activity and that
        // box's zero-based position.
        digit1.addTextChangedListener(new OtpFirstDigitWatcher(this));
        digit1.setOnKeyListener(new OtpKeyListener(this, DEFAULT_INDEX));

        digit2.addTextChangedListener(new OtpSecondDigitWatcher(this));
        digit2.setOnKeyListener(new OtpKeyListener(this, 1));

        digit3.addTextChangedListener(new OtpThirdDigitWatcher(this));
        digit3.setOnKeyListener(new OtpKeyListener(this, 2));

        digit4.addTextChangedListener(new OtpFourthDigitWatcher(this));
        digit4.setOnKeyListener(new OtpKeyListener(this, 3));

        digit5.addTextChangedListener(new OtpFifthDigitWatcher(this));
        digit5.setOnKeyListener(new OtpKeyListener(this, 4));

        digit6.addTextChangedListener(new OtpSixthDigitWatcher(this));
        digit6.setOnKeyListener(new OtpKeyListener(this, 5));

        // Must run after resendLayout and resendTimerLayout are looked up, because
        // startResendTimer sets their visibility at once.
        startResendTimer();

        // SMS Receiver
        startSmsRetriever();

        // Clear All Digit View Data
        clearOtpFields();
    }

    /**
     * Start Sms Retriever
     */
    public final void startSmsRetriever() {
        // Any exception while registering or starting the retriever is only printed, so typing the
        // code by hand is left unaffected.
        try {

            // The receiver reports to this activity through its listener field, which has to be
            // set before the broadcast can arrive.
            smsReceiver = new SmsReceiver();
            smsReceiver.listener = this;

            // Requiring SmsRetriever.SEND_PERMISSION means only a sender holding that permission
            // can deliver this broadcast to the receiver.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            // Play services sends the broadcast from outside the app, so it must be exported.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
            else
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);

            SmsRetrieverClient client = SmsRetriever.getClient(this);

            // Starts waiting for a matching SMS message; it arrives at the receiver registered above
            Task<Void> task = client.startSmsRetriever();

            // Both outcomes of starting the retriever go to shared single-instance listeners
            // rather than to this activity.
            task.addOnSuccessListener(SmsRetrieverSuccessListener.INSTANCE);

            task.addOnFailureListener(SmsRetrieverFailureListener.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--- For Handle View Clicks
    @Override
    public void onClick(View v) {

        final int id = v.getId();

        if (id == R.id.btnVerifyOTP) {

            // Each box is checked in its own statement so all six calls run and every box gets its
            // error or normal background; joining them with && would stop at the first bad box and
            // leave later boxes unmarked.
            boolean isFirstDigitCorrect = validateDigit(digit1);
            boolean isSecondDigitCorrect = validateDigit(digit2);
            boolean isThirdDigitCorrect = validateDigit(digit3);
            boolean isFourthDigitCorrect = validateDigit(digit4);
            boolean isFifthDigitCorrect = validateDigit(digit5);
            boolean isSixthDigitCorrect = validateDigit(digit6);

            if (isFirstDigitCorrect && isSecondDigitCorrect && isThirdDigitCorrect &&
                    isFourthDigitCorrect && isFifthDigitCorrect && isSixthDigitCorrect) {

                //--- Check Internet Connection is available or not?
                if (atClass.isInternetAvailable(LoginOtpVerificationActivity.this))

                    //-- Call Verify OTP API
                    verifyOtp();
                else
                    //--- Display "No Internet" message on UI
                    Toast.makeText(this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
            } else {
                // Needed because validateDigit hides the error text for each valid box; with an
                // empty first box and boxes 2 to 6 filled, the text ends hidden until this line
                // shows it again.
                validationErrorView.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.tvResendOTP) {

            //-- show loading dialog view
            loadingDialog.setLoading(true);

            // Resend posts a LoginOtpRequest whose response and error listeners are built with
            // this activity; this method itself never hides the loading dialog shown above.
            LoginOtpRequest request = new LoginOtpRequest(LoginOtpVerificationActivity.this, Request.Method.POST,
                    "https://panel.example/we-design/at-panel/api/user/api-send-otp.php", new LoginOtpResponseListener(LoginOtpVerificationActivity.this),
                    new LoginOtpErrorListener(LoginOtpVerificationActivity.this));

            // Volley runs the request off the main thread and delivers its listener callbacks back
            // on it.
            VolleySingleton.getInstance(LoginOtpVerificationActivity.this).addToRequestQueue(request);


        }
    }

    //--- API Call - Verify OTP API
    public final void verifyOtp() {

        // Shown here and hidden on every reply path: success, failed flag, invalid fields, JSON
        // parse error and network error.
        loadingDialog.setLoading(true);

        StringRequest jsonPostRequest = new StringRequest(Request.Method.POST, "https://panel.example/we-design/at-panel/api/user/api-verify-otp.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("RESPONSE", response.toString());

                        try {

                            // A body that is not a JSON object throws JSONException and ends in
                            // the catch below with a generic error toast.
                            JSONObject jsonObject = new JSONObject(response);

                            // optInt gives 0 when "flag" is missing or not a number, so only an
                            // explicit 1 counts as success; optString gives an empty string for a
                            // missing "message".
                            int flag = jsonObject.optInt("flag");
                            responseMessage = jsonObject.optString("message");

                            if (flag == 1) {

                                loadingDialog.setLoading(false);

                                String is_business_available = jsonObject.optString("is_business_available");
                                String user_id = jsonObject.optString("user_id");
                                String mobile_number = jsonObject.optString("mobile_number");

                                // All three fields must pass atClass.isValid before any
                                // navigation; otherwise the user sees a generic error and the
                                // boxes are cleared.
                                if (atClass.isValid(LoginOtpVerificationActivity.this, is_business_available, "") &&
                                        atClass.isValid(LoginOtpVerificationActivity.this, user_id, "") &&
                                        atClass.isValid(LoginOtpVerificationActivity.this, mobile_number, "")) {

                                    Intent myIntent;

                                    // Only the exact string "1" means a business exists; any other
                                    // value, such as "0", goes to the add-business screen without
                                    // saving a login.
                                    if (is_business_available.equals("1")) {

                                        // set is login data in session
                                        sessionManager.editor.putBoolean("IS_LOGIN", true).commit();

                                        //-- set user data in session
                                        sessionManager.editor.putString("user_id", user_id);
                                        // IS_LOGIN was saved at once by commit above; these two
                                        // values are saved by apply, which updates memory now and
                                        // writes to disk in the background.
                                        sessionManager.editor.putString("user_mobile_number", mobile_number);
                                        sessionManager.editor.apply();

                                        // The success screen gets the reply message plus the
                                        // source and target screen names as extras.
                                        myIntent = new Intent(LoginOtpVerificationActivity.this, SuccessMessageActivity.class);
                                        myIntent.putExtra("Message", responseMessage);
                                        myIntent.putExtra("FromScreenName", "LoginOtpVerificationActivity");
                                        myIntent.putExtra("ToScreenName", "HomeActivity");

                                    } else {

                                        myIntent = new Intent(LoginOtpVerificationActivity.this, AddNewBusinessActivity.class);
                                        myIntent.putExtra("UserID", user_id);
                                        myIntent.putExtra("UserMobile", mobile_number);
                                        myIntent.putExtra("isFrom", "1");
                                    }
                                    // Finishing removes this screen, so going back from the next
                                    // screen does not return to code entry.
                                    startActivity(myIntent);
                                    finish();
                                } else {

                                    Toast.makeText(LoginOtpVerificationActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                                    clearOtpFields();
                                }

                            } else {

                                loadingDialog.setLoading(false);

                                Toast.makeText(LoginOtpVerificationActivity.this, responseMessage, Toast.LENGTH_SHORT).show();

                                //-- Clear OTP view fields
                                clearOtpFields();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.setLoading(false);
                            Toast.makeText(LoginOtpVerificationActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                loadingDialog.setLoading(false);

                // Errors are matched by Volley type in the order below; the first match picks the
                // toast text, and anything unmatched gets the generic error string.
                if (error instanceof NetworkError) {

                    Toast.makeText(LoginOtpVerificationActivity.this, getString(R.string.common_volley_network_error), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {

                    Toast.makeText(LoginOtpVerificationActivity.this, getString(R.string.common_volley_no_connection_error), Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {

                    Toast.makeText(LoginOtpVerificationActivity.this, getString(R.string.common_volley_server_error), Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {

                    Toast.makeText(LoginOtpVerificationActivity.this, getString(R.string.common_volley_timeout_error), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginOtpVerificationActivity.this, getString(R.string.common_volley_error), Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                return ApiHeaders.getDefaultHeaders();
            }

            @Override
            public Map<String, String> getParams() {
                // Volley calls getParams when it builds the form body, so the code is read from
                // the boxes at send time, not when verifyOtp was called.
                Map<String, String> params = new HashMap<>();

                params.put("mobile_number", mobileNumber);

                // The six boxes are joined in order; boxes holding 4, 0, 7, 1, 9 and 2 send
                // "407192".
                params.put("mobile_otp", digit1.getText().toString() + digit2.getText().toString() + digit3.getText().toString() +
                        digit4.getText().toString() + digit5.getText().toString() + digit6.getText().toString());

                params.put("device_type", "Android");
                params.put("device_id", atClass.getDeviceId(LoginOtpVerificationActivity.this));
                params.put("device_token", atClass.getDeviceToken(LoginOtpVerificationActivity.this));
                params.put("device_os_details", atClass.getDeviceOsDetails());
                params.put("ip_address", atClass.getIpAddress(LoginOtpVerificationActivity.this));
                params.put("mac_address", atClass.getMacAddress(LoginOtpVerificationActivity.this));
                params.put("device_modal_details", atClass.getDeviceModelDetails());
                params.put("app_version_details", atClass.getAppVersionDetails());

                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(jsonPostRequest);
    }

    /**
     * Called by SmsReceiver once it has filled the boxes: verifies as the Verify button does
     */
    public void onOtpFilled() {

        // Passing the button's view makes onClick take its btnVerifyOTP branch, since that branch
        // only compares view ids.
        onClick(findViewById(R.id.btnVerifyOTP));
    }

    /**
     * Clear Otp Fields
     */
    public final void clearOtpFields() {

        // Each setText also fires that box's watcher, because the watchers are attached in
        // onCreate before this first runs.
        digit1.setText("");
        digit2.setText("");
        digit3.setText("");
        digit4.setText("");
        digit5.setText("");
        digit6.setText("");
    }

    /**
     * Start Resend Timer
     */
    public final void startResendTimer() {

        // The resend row stays hidden and the countdown row shown for the full countdown; onFinish
        // swaps them back.
        resendLayout.setVisibility(View.GONE);
        resendTimerLayout.setVisibility(View.VISIBLE);

        // Runs 60000 ms in total with a tick every 1000 ms.
        resendTimer = new CountDownTimer(60000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {

                // Integer division drops the fraction: 8500 ms left gives 8, which is 9 or less so
                // an extra string resource goes before the number, while 45000 ms gives 45 with no
                // extra string.
                long seconds = millisUntilFinished / 1000;

                timerView.setText(seconds <= 9 ? (getString(R.string.login_login_otp_verification_count_down_timer_double_zero_text) + getString(R.string.login_login_otp_verification_count_down_timer_divider_text) + getString(R.string.login_login_otp_verification_count_down_timer_single_zero_text) + seconds) : (getString(R.string.login_login_otp_verification_count_down_timer_double_zero_text) + getString(R.string.login_login_otp_verification_count_down_timer_divider_text) + seconds));
            }

            public void onFinish() {

                Log.d("Timer", "Finished");

                resendLayout.setVisibility(View.VISIBLE);
                resendTimerLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Validate Digit
     *
     * @param digitView digit field to check
     * @return true if the field holds exactly one character
     */
    public final boolean validateDigit(TextInputEditText digitView) {

        // Trimming makes a lone space count as empty; exactly one character is required, so "" and
        // "12" both fail.
        if (digitView.getText().toString().trim().length() != 1) {

            digitView.setBackgroundResource(R.drawable.edittext_error_bg);
            validationErrorView.setVisibility(View.VISIBLE);

            return false;

        } else {

            digitView.setBackgroundResource(R.drawable.selected_edittext_bg);
            validationErrorView.setVisibility(View.GONE);

            return true;
        }
    }

    /**
     * On Destroy method: stops the resend timer and the SMS receiver, if still registered
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resendTimer.cancel();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    /**
     * On Back Pressed method
     */
    @Override
    public void onBackPressed() {

        Intent myIntent;
        myIntent = new Intent(LoginOtpVerificationActivity.this, LoginActivity.class);
        // These flags start LoginActivity in a fresh task, clearing every screen under it, this
        // one included.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }
}
