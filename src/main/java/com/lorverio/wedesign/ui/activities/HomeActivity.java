/*
 * Hosts the five-tab home screen, where a bottom navigation bar swaps one fragment at a time into
 * the frame container and the starting tab comes from a "status" intent extra. onCreate first
 * reads remote config, and when a forced update is switched on and the installed version differs,
 * it hands off to ForceUpdateRequiredActivity. It then wires up navigation and may start an in-app
 * review flow based on a stored usage count. Each resume registers a fresh in-app update check,
 * onDestroy removes the last listener, and leaving by back takes two presses within three seconds.
 */
package com.lorverio.wedesign.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorverio.wedesign.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.fonts.BaseActivity;
import common.ForceUpdateChecker;

import app.callbacks.BusinessFragment;
import app.callbacks.CategoryFragment;
import app.callbacks.DownloadsFragment;
import app.callbacks.HomeFragment;
import app.callbacks.SettingsFragment;

import app.ui.helpers.InstallStateListener;
import app.ui.helpers.ReviewFlowHandler;
import app.ui.helpers.TransportTaskHandler;

import network.VolleySingleton;

import remoteconfig.ConfigSettings;
import remoteconfig.RemoteConfig;
import remoteconfig.SettingsTask;

public class HomeActivity extends BaseActivity implements ForceUpdateChecker.ForceUpdateCallback {

    public static int initialValue;
    public AppUpdateManager updateManager;
    public InstallStateListener updateListener;
    public BottomNavigationView navigationView;
    /**
     * Set from the launching intent's "status" extra in onCreate; every tab selection resets it to
     * an empty string.
     */
    public String status;
    /**
     * Last fragment created for a tab; selectTab assigns one, but the navigation listener then
     * replaces it with the fragment it actually shows.
     */
    public Fragment currentFragment;
    /**
     * Set by the first back press and cleared by a delayed runnable three seconds later.
     */
    public boolean backPressedOnce = false;

    /**
     * Builds a new fragment on every tap, so no fragment is reused across tab switches; returning
     * true marks the item selected, while an unknown item id returns false and leaves the
     * selection unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_tab_one:
                            status = "";
                            currentFragment = new HomeFragment();
                            showFragment(currentFragment);
                            return true;
                        case R.id.navigation_tab_two:
                            status = "";
                            currentFragment = new CategoryFragment();
                            showFragment(currentFragment);
                            return true;
                        case R.id.navigation_tab_three:
                            status = "";
                            currentFragment = new DownloadsFragment();
                            showFragment(currentFragment);
                            return true;
                        case R.id.navigation_tab_four:
                            status = "";
                            currentFragment = new BusinessFragment();
                            showFragment(currentFragment);
                            return true;
                        case R.id.navigation_tab_five:
                            status = "";
                            currentFragment = new SettingsFragment();
                            showFragment(currentFragment);
                            return true;
                    }
                    return false;
                }
            };

    /**
     * Keeping the replacement off the back stack means back presses never step through earlier
     * tabs and reach onBackPressed's double-press exit instead. The commit is queued for the main
     * thread rather than run inside this call.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.disallowAddToBackStack();
        fragmentTransaction.commit();
    }

    /**
     * Runs on every onResume and again after a non-OK result for request code 1, so it must
     * tolerate repeated calls. Each call creates a new update manager, passes the update info to
     * TransportTaskHandler on the main thread, and registers an InstallStateListener for install
     * progress.
     */
    public final void checkForAppUpdate() {
        // The listener of the last resume goes before a new one is registered
        if (updateListener != null) {
            updateManager.unregisterListener(updateListener);
        }
        // updateListener only becomes non-null after this assignment, which lets the unregister
        // above and the one in onDestroy call updateManager without a null check.
        updateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> task = updateManager.getAppUpdateInfo();

        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new TransportTaskHandler(HomeActivity.this));

        updateListener = new InstallStateListener(HomeActivity.this);
        updateManager.registerListener(updateListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // An empty builder yields a VM policy with no checks enabled, so this replaces any earlier
        // VM policy with one that reports nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        backPressedOnce = false;

        ForceUpdateChecker checker = new ForceUpdateChecker(this, this);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigSettings settings = new ConfigSettings(new ConfigSettings.Builder(), null);
        // The settings task is submitted to the config's executor and not awaited, so the reads
        // below do not wait for it.
        Tasks.call(remoteConfig.executor, new SettingsTask(remoteConfig, settings));
        if (remoteConfig.getBoolean("force_update_required")) {
            String currentVersion = remoteConfig.getString("force_update_current_version");
            Context context = checker.context;
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // Letters and hyphens are removed, so a name like "1.4.2-beta" compares as
                // "1.4.2"; if the package lookup fails, the version stays empty.
                appVersion = appVersion.replaceAll("[a-zA-Z]|-", "");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("p", e.getMessage());
            }
            String updateUrl = remoteConfig.getString("force_update_store_url");
            String updateTitle = remoteConfig.getString("force_update_title");
            String updateMessage = remoteConfig.getString("force_update_message");
            boolean isOnGooglePlay = remoteConfig.getBoolean("is_on_google_play");
            // Any mismatch triggers the redirect, whether the installed version is older or newer
            // than the remote one. An empty local version differs from every non-empty remote
            // value.
            if (!TextUtils.equals(currentVersion, appVersion)) {
                ForceUpdateChecker.ForceUpdateCallback callback = checker.callback;
                if (callback != null) {
                    Activity activity = (HomeActivity) callback;
                    Intent intent = new Intent(activity, ForceUpdateRequiredActivity.class);
                    intent.putExtra("updateUrl", updateUrl);
                    intent.putExtra("updateTitle", updateTitle);
                    intent.putExtra("updateMessage", updateMessage);
                    intent.putExtra("isOnGooglePlay", isOnGooglePlay);
                    // Starting a new task and clearing the old one leaves no HomeActivity to
                    // return to from the update screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    // finish() does not end onCreate, so the navigation setup below still runs for
                    // this instance.
                    activity.finish();
                }
            }
        }

        navigationView = findViewById(R.id.navigation);
        // The listener must be attached before selectTab runs, because selecting an item is what
        // shows the first fragment.
        navigationView.setOnNavigationItemSelectedListener(navigationListener);

        VolleySingleton.configureNavigationView(navigationView);

        Intent i = getIntent();

        if (i.hasExtra("status"))
            status = i.getStringExtra("status");
        else
            status = "";

        int selectedTab = 0;
        // Only "1" to "4" choose another tab. A missing extra, null, "0" or any other value such
        // as "7" falls back to tab 0, the home tab.
        if (status != null && !status.isEmpty() && !status.equals("") && !status.equals("0")) {
            if (status.equals("1")) {
                selectedTab = 1;
            } else if(status.equals("2")) {
                selectedTab = 2;
            } else if(status.equals("3")) {
                selectedTab = 3;
            } else if(status.equals("4")) {
                selectedTab = 4;
            }
        }
        this.selectTab(selectedTab);

        SharedPreferences preferences = this.getSharedPreferences("at_we_design_app_usage_count_manager", Context.MODE_PRIVATE);
        int appUsedCount = preferences.getInt("appUsedCount", 0);
        Log.d("AppUsedCount", "Val " + appUsedCount);

        // An odd count is doubled, so 5 becomes 10 and 7 becomes 14; even counts stay as they are.
        if ((appUsedCount & 1) == 1) {
            appUsedCount = appUsedCount << 1;
        }

        // Ask for a review when the (evened) usage count is a multiple of ten
        boolean askForReview = (int) (float) ((int) ((float) appUsedCount * 0.1) * 10) == appUsedCount;
        if (askForReview) {
            Log.d("Called", "Yes");

            // Falls back to the activity itself when no application context is returned.
            Context context = this.getApplicationContext();
            if (context == null) {
                context = this;
            }
            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new ReviewFlowHandler(HomeActivity.this, manager));
        }
    }

    /**
     * setSelectedItemId behaves like a tap, so the navigation listener creates and shows the
     * fragment and overwrites the one assigned here. Numbers outside 0 to 4 change nothing.
     */
    public final void selectTab(int number) {
        switch(number) {
            case 0: {
                status = "";
                currentFragment = new HomeFragment();
                navigationView.setSelectedItemId(R.id.navigation_tab_one);
                break;
            }
            case 1: {
                status = "";
                currentFragment = new CategoryFragment();
                navigationView.setSelectedItemId(R.id.navigation_tab_two);
                break;
            }
            case 2: {
                status = "";
                currentFragment = new DownloadsFragment();
                navigationView.setSelectedItemId(R.id.navigation_tab_three);
                break;
            }
            case 3: {
                status = "";
                currentFragment = new BusinessFragment();
                navigationView.setSelectedItemId(R.id.navigation_tab_four);
                break;

            }
            case 4: {
                status = "";
                currentFragment = new SettingsFragment();
                navigationView.setSelectedItemId(R.id.navigation_tab_five);
                break;

            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 1 other than RESULT_OK, including a cancel, re-runs the
        // update check.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                checkForAppUpdate();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // A second press within three seconds of the first falls through to the default back
        // handling, which closes the activity.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.home_press_back_again_to_exit_text), Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            // The no-argument Handler uses the looper of the thread running onBackPressed, the
            // main thread. After 3000 ms the runnable makes the next press count as a first press
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A non-null listener means checkForAppUpdate has run and set updateManager, which is the
        // manager the listener was registered with.
        if (updateListener != null) {
            updateManager.unregisterListener(updateListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The update check runs on every resume, not only once at creation.
        checkForAppUpdate();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
