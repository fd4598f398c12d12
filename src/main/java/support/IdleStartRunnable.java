/*
 * Wraps one call to playIdleAnimation on the given button, so the call can be posted or scheduled
 * as a Runnable.
 */
package support;

import com.daldedex.cleaner.biz_home.widget.OneKeyCircleBtnView;

/** Starts the clean button's idle animation. */
public class IdleStartRunnable implements Runnable {
    public final OneKeyCircleBtnView view;

    public IdleStartRunnable(OneKeyCircleBtnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playIdleAnimation();
    }
}
