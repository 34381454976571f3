/*
 * Drives the app under Robolectric by following the chain of activities it starts. Each pass of
 * the loop takes the next intent the application recorded, retires the screen shown before it,
 * then builds and sets up the new activity, drains the main looper and saves a bitmap of its decor
 * view. If the new screen holds a ViewPager, each later page is selected without animation and
 * saved, and then the pager goes back to its first page. Between passes the looper advances 500 ms
 * of scheduled time, which lets the app's own delayed starts fire. The screens counter is shared
 * by all saves, so file names sort in the order the screens were reached.
 */
package com.lorverio.wedesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as a device would (the README's start command). Robolectric is the host: this
 * class starts the launcher activity named in the merged manifest on a device that is online,
 * starts each activity the app asks for, lets the app's own timers run for launch.seconds (20) of app
 * time, and saves a PNG of each screen it reaches under target/screens (one per page where the
 * screen pages). Run: mvn -q test -Dtest=Launch [-Dlaunch.seconds=20] [-Dwedesign.backend=URL]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launch {
    /**
     * Relative to the working directory the test runs in; it is created before the first save.
     */
    private final File dir = new File("target/screens");
    /**
     * Count of saved images. It is incremented before use, so the first file is numbered 01.
     */
    private int screens;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.setOnline(true);
        // The implicit launcher intent is resolved through the package manager and then made
        // explicit, so the first pass can treat it like any later started intent that carries a
        // component.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        dir.mkdirs();

        // The deadline is in emulated uptime, not wall time. With the default of 20 seconds and
        // 500 ms idled per pass, that is about 40 passes if nothing else moves the clock.
        long end = SystemClock.uptimeMillis() + Long.getLong("launch.seconds", 20) * 1000;
        ActivityController<? extends Activity> shown = null;
        // After the first pass, next is whatever the application recorded as started since the
        // last call. It is null when nothing new was started, and then the pass only advances
        // time.
        for (Intent next = main; SystemClock.uptimeMillis() < end; next = shadowOf(app).getNextStartedActivity()) {
            if (next != null && next.getComponent() != null) {
                if (shown != null) {
                    // The previous screen is paused and stopped before the new one is set up. It
                    // is destroyed only if it finished itself, so a screen left on the back stack
                    // stays stopped.
                    shown.pause().stop();
                    if (shown.get().isFinishing()) shown.destroy();
                }
                // asSubclass throws if the component's class is not an Activity.
                shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                Activity activity = shown.get();
                // Drains posted work so layout and first callbacks have run before the screen is
                // drawn.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("screen: " + activity.getClass().getName());
                save(activity, "");
                // Only the first ViewPager found depth-first is paged.
                ViewPager pager = find(activity.getWindow().getDecorView());
                // Paging starts at index 1 because page 0 was already saved without a suffix. The
                // suffix is one-based, so a three-page adapter adds -page2 and -page3.
                for (int page = 1; pager != null && page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    shadowOf(Looper.getMainLooper()).idle();
                    save(activity, "-page" + (page + 1));
                }
                if (pager != null) pager.setCurrentItem(0, false);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void save(Activity activity, String suffix) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third save, taken on page 2 of HomeActivity, writes
        // 03-HomeActivity-page2.png.
        File png = new File(dir, String.format("%02d-%s%s.png", ++screens, activity.getClass().getSimpleName(), suffix));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }

    /**
     * Walks the tree depth-first, children in index order, and returns the first pager found, or
     * null when the tree holds none.
     */
    private static ViewPager find(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
