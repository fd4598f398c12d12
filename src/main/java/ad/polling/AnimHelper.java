/*
 * Starts linear view animations and keeps each animator that goes through start in running, so
 * release can cancel them all and empty the list. fadeOut uses a view Animation, which the list
 * does not track.
 */
package ad.polling;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/** View animations the screens share; release() stops the running ones. */
public class AnimHelper {
    public static final List<ValueAnimator> running = new ArrayList<>();

    public static void rotateTo(View view, int duration, float from, float to) {
        start(ObjectAnimator.ofFloat(view, "rotation", from, to), duration, 0);
    }

    /** Spins the view without end, one turn per duration. */
    public static void startSpin(View view, int duration) {
        start(ObjectAnimator.ofFloat(view, "rotation", 0f, 360f), duration, ValueAnimator.INFINITE);
    }

    public static void start(ValueAnimator animator, int duration, int repeatCount) {
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of 0 plays the animation once; INFINITE repeats it until release cancels
        // it.
        animator.setRepeatCount(repeatCount);
        running.add(animator);
        animator.start();
    }

    /** Fades the view out; it stays hidden at the end. */
    public static Animation fadeOut(View view, int duration) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        // Keeps the end alpha of 0 after the animation finishes; the view's visibility itself is
        // not changed.
        animation.setFillAfter(true);
        view.startAnimation(animation);
        return animation;
    }

    public static void release() {
        for (ValueAnimator animator : running) {
            animator.cancel();
        }
        // Cleared after cancelling, so released animators are neither held nor cancelled a second
        // time.
        running.clear();
    }
}
