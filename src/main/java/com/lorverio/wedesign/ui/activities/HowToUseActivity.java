/*
 * Screen that only inflates the how-to-use layout on top of the base activity's setup and holds no
 * state.
 */
package com.lorverio.wedesign.ui.activities;

import android.os.Bundle;

import com.lorverio.wedesign.R;

import app.fonts.BaseActivity;

public class HowToUseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
    }
}
