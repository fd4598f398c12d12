/*
 * Shows the size of the junk held by the junk store and cleans it on a tap. The tap registers a
 * clean listener on the scan manager and hands it the stored items. When the clean reports its
 * end, an event is tracked and the host activity closes. The listener is unregistered when the
 * view is destroyed.
 */
package ad.polling;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldedex.cleaner.R;

/** The junk found, with a button that cleans it all and then opens the garbage result page. */
public class ResultFragment extends BaseScanFragment {
    public CleanListener cleanListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_junk_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SizeTextBinder.bindSizeText(view.findViewById(R.id.tv_junk_total), view.findViewById(R.id.tv_junk_unit),
                JunkStore.getInstance().getTotalSize());
        TextView cleanNow = view.findViewById(R.id.tv_clean_now);
        cleanNow.setOnClickListener(v -> {
            // Disabling the button first stops a second tap from starting another clean and
            // registering another listener.
            v.setEnabled(false);
            ScanManager manager = ServiceRegistry.getService(ScanManager.class);
            // The listener is kept in a field so onDestroyView can remove it. The cleaned size it
            // receives is not used.
            cleanListener = cleanedSize -> {
                EventTracker.INSTANCE.trackEvent("garbage_clean_page", "garbage_clean_page", R.string.garbage_clean_title,
                        R.string.garbage_clean_result_clean_title, R.string.garbage_clean_result_clean_summary, 8);
                Activity activity = getActivity();
                // The fragment may already be detached when the clean ends, and then there is no
                // activity to finish.
                if (activity != null) {
                    activity.finish();
                }
            };
            manager.addListener(cleanListener);
            manager.clean(JunkStore.getInstance().getItems());
        });
    }

    @Override
    public void onDestroyView() {
        // Null when the button was never tapped, and then nothing was registered.
        if (cleanListener != null) {
            ServiceRegistry.getService(ScanManager.class).removeListener(cleanListener);
        }
        super.onDestroyView();
    }
}
