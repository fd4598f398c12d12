package ad.polling;

import android.os.Bundle;

import com.daldedex.cleaner.R;

/** A screen whose pages are fragments in its fragment_container. */
public class HostActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
    }
}
