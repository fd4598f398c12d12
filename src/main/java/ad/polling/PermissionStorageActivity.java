/*
 * Shows a screen that explains the storage request, with its message and cancel text taken from
 * the launching intent, and asks the system for storage when the grant button is tapped. The
 * system's answer and a tap on cancel both end in answer, which hands the asked permissions to the
 * registry and then closes the screen.
 */
package ad.polling;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.daldedex.cleaner.R;

/**
 * Route /common/permissions_storage: tells why the storage permission is needed and asks for it.
 * The answer (or the cancel button) goes to the callback in CallbackRegistry.
 */
public class PermissionStorageActivity extends BaseActivity {
    public static final String[] PERMISSIONS = {CallbackRegistry.STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_warrant);
        ((TextView) findViewById(R.id.warrant_title)).setText(R.string.permission_storage_title);
        ((TextView) findViewById(R.id.warrant_content)).setText(getIntent().getStringExtra("permission_message"));
        TextView grant = findViewById(R.id.warrant_agree);
        grant.setText(R.string.permission_storage_grant);
        // Request code 1 is never read back, so any permission result leads to answer.
        grant.setOnClickListener(v -> ActivityCompat.requestPermissions(this, PERMISSIONS, 1));
        TextView cancel = findViewById(R.id.warrant_refuse);
        // A missing extra gives a null text, which leaves the button blank.
        cancel.setText(getIntent().getStringExtra("permission_cancel_text"));
        cancel.setOnClickListener(v -> answer());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not passed on, so the registry receives only this activity and the asked
        // permissions.
        answer();
    }

    public void answer() {
        CallbackRegistry.getInstance().answer(this, PERMISSIONS);
        finish();
    }
}
