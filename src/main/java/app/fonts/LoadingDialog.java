/*
 * Lays an indeterminate progress spinner, centred in a full-size RelativeLayout, over an
 * activity's root view, and toggles it with show and hide. The constructor casts its context to
 * Activity, so any other Context throws. The spinner starts hidden.
 */
package app.fonts;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorverio.wedesign.R;

public class LoadingDialog {
    public ProgressBar progressBar;

    public LoadingDialog(Context context) {
        ViewGroup layout = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(
                context.getResources().getDrawable(R.drawable.progress_bg));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        RelativeLayout rl = new RelativeLayout(context);

        rl.setGravity(Gravity.CENTER);
        rl.addView(progressBar);

        // Each construction attaches another overlay to the root view. hide only changes the
        // spinner's visibility, so the overlay layout stays attached.
        layout.addView(rl, params);

        hide();
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }
}
