package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.daldedex.cleaner.biz_virus.VirusMainActivity;

/**
 * A scan step: once its row has slid up, its spinner turns for a while, then shows done and the
 * next step starts. Five steps of 500 + 900 ms end before the 7.5 s progress does.
 */
public class SlideUpAnimationListener extends AnimatorListenerAdapter {
    public static final long SCAN_MS = 900L;

    public final VirusMainActivity activity;
    public final View progress;
    public final View done;
    public final View root;
    public final Runnable next;

    public SlideUpAnimationListener(VirusMainActivity activity, View progress, View done, View root, Runnable next) {
        this.activity = activity;
        this.progress = progress;
        this.done = done;
        this.root = root;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posted on the row: once the page is gone the row is detached and the chain stops.
        root.postDelayed(() -> {
            progress.setVisibility(View.GONE);
            done.setVisibility(View.VISIBLE);
            if (next != null) {
                next.run();
            }
        }, SCAN_MS);
    }
}
