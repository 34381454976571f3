/*
 * Shows a short text message from the string resources when the view is long-pressed, using the
 * fragment's activity as context.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lorverio.wedesign.R;

public class CustomImageLongClickListener implements View.OnLongClickListener {
    public final HomeFragment fragment;

    public CustomImageLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.home_fragment_custom_image_long_click_toast_message_text), Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling can still run.
        return false;
    }
}
