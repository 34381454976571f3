/*
 * Activity base class that marks every subclass window as secure when it is created.
 */
package app.fonts;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE blocks screenshots and screen recording and keeps the window off non-secure
        // displays. Setting it here applies it to every subclass.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE);
    }
}
