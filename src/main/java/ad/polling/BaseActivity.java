package ad.polling;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: the page name and where the page was opened from.
 */
public class BaseActivity extends AppCompatActivity {
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public int getOpenType() {
        return getIntent().getIntExtra("args_open_type_i", 0);
    }

    public String getSourcePage() {
        return getIntent().getStringExtra("FROM_SOURCE");
    }

    public String getRootSource() {
        return getIntent().getStringExtra("ROOT_FROM_SOURCE");
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** The extras of the storage permission page: its cancel button text and its message. */
    public static Intent createPermissionIntent(String cancelText, String message) {
        Intent intent = new Intent();
        intent.putExtra("permission_cancel_text", cancelText);
        intent.putExtra("permission_message", message);
        return intent;
    }
}
