package app.fonts;

import android.os.Bundle;
import android.view.WindowManager;

import ui.HostActivity;

public class BaseActivity extends HostActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE);
    }
}
