/*
 * Runs the login screen, where the user enters a mobile number and asks for an OTP login. Three
 * layouts share the screen: the form, an error panel and a no-internet panel. Each path here shows
 * one of them and hides the other two, chosen in onCreate and again on each resume from a network
 * check. A trimmed ten-character number shows the loading dialog and queues a POST request on the
 * shared Volley queue, with response and error handlers that hold this activity. Retry reopens the
 * screen as a new instance.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.google.android.material.textfield.TextInputEditText;

import app.fonts.BaseActivity;
import app.fonts.LoadingDialogHelper;

import app.ui.helpers.LoginErrorHandler;
import app.ui.helpers.LoginRequest;
import app.ui.helpers.LoginResponseHandler;
import helpers.MobileTextWatcher;

import network.VolleySingleton;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only one of these is visible at a time; every path in this class keeps the error layout
     * hidden.
     */
    public LinearLayout loginLayout, errorLayout, noInternetLayout;
    /**
     * Provides isNetworkAvailable, which gates the form on resume and guards both buttons.
     */
    public AtClass atClass;

    public TextInputEditText mobileInput;
    public TextView validationErrorView;

    /**
     * Shown just before the login request is queued; nothing in this class hides it again.
     */
    public LoadingDialogHelper loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        atClass = new AtClass();

        loadingDialog = new LoadingDialogHelper(LoginActivity.this);

        loginLayout = findViewById(R.id.llLogin);
        errorLayout = findViewById(R.id.llError);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);

        TextView msgTextView = findViewById(R.id.tvMessage);
        Button retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);

        mobileInput = findViewById(R.id.etMobile);
        validationErrorView = findViewById(R.id.tvLoginValidationError);
        Button loginWithOtpButton = findViewById(R.id.btnLoginWithOtp);
        loginWithOtpButton.setOnClickListener(this);

        mobileInput.addTextChangedListener(new MobileTextWatcher(LoginActivity.this));

        loginLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked again each time the screen returns, so coming back after turning
        // the network on restores the form.
        if (atClass.isNetworkAvailable(LoginActivity.this)) {
            loginLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
        } else {
            this.showNoInternet();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLoginWithOtp: {
                if (atClass.isNetworkAvailable(LoginActivity.this)) {
                    boolean canLogin = false;
                    // The input is trimmed before both checks, so a field holding only spaces
                    // counts as empty.
                    if (mobileInput.getText().toString().trim().equals("")) {
                        validationErrorView.setText(getString(R.string.login_mobile_empty_validation_error_text));
                        validationErrorView.setVisibility(View.VISIBLE);
                    } else {
                        validationErrorView.setText("");
                        validationErrorView.setVisibility(View.GONE);
                        // Only the length of the trimmed text is checked: "9876543210" passes,
                        // while "98765 43210" has 11 characters and is rejected.
                        if (mobileInput.getText().toString().trim().length() == 10) {
                            validationErrorView.setText("");
                            validationErrorView.setVisibility(View.GONE);
                            canLogin = true;
                        } else {
                            validationErrorView.setText(getString(R.string.login_mobile_invalid_error_text));
                            validationErrorView.setVisibility(View.VISIBLE);
                        }
                    }

                    if (canLogin) {
                        // The loading dialog goes up before the request is queued, so it covers
                        // the whole round trip.
                        loadingDialog.setLoading(Boolean.TRUE);
                        LoginRequest loginRequest = new LoginRequest(
                                LoginActivity.this,
                                Request.Method.POST,
                                "https://backend.example/we-design/at-panel/api/user/api-login.php",
                                new LoginResponseHandler(LoginActivity.this),
                                new LoginErrorHandler(LoginActivity.this));
                        // The request runs on the app-wide queue from VolleySingleton, and both
                        // the response handler and the error handler are given this activity.
                        VolleySingleton.getInstance(LoginActivity.this).addToRequestQueue(loginRequest);
                    }
                } else {
                    // When offline, a login click only shows a toast and leaves the form as it is.
                    Toast.makeText(LoginActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.btnRetry: {
                if (atClass.isNetworkAvailable(LoginActivity.this)) {
                    // Retry starts a new instance and finishes this one, so onCreate resets the
                    // layouts, the form and the loading dialog.
                    startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                    finish();
                } else {
                    this.showNoInternet();
                }
                break;
            }
        }
    }

    /**
     * Hides the form and the error panel so that only the no-internet panel is visible.
     */
    public final void showNoInternet() {
        loginLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
    }
}
