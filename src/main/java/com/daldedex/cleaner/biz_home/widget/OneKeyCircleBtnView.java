/*
 * A circular clean button built on RelativeLayout, with a Lottie animation behind it and a size
 * readout. initView inflates the layout and schedules an IdleStartRunnable 1500 ms later.
 * playIdleAnimation starts the Lottie playback and a pulse in which ShrinkEndListener and
 * GrowEndListener start each other's half, so the pulse loops until release cancels the half
 * stored in pulseSet. The state field switches the labels between the rescan and clean-ready
 * layouts, and setCleanClickListener forces the rescan layout when a clean happened within the
 * last five minutes.
 */
package com.daldedex.cleaner.biz_home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daldedex.cleaner.common.view.anim.EffectAnimButton;

import support.IdleStartRunnable;
import ad.polling.PrefStore;
import com.daldedex.cleaner.R;
import ad.polling.SizeTextBinder;

public class OneKeyCircleBtnView extends RelativeLayout {

    public Context context;
    public EffectAnimButton cleanButton;     // 清理按钮
    public TextView cleanSize, cleanUnit;  // 清理的垃圾，单位
    
    public TextView detailText, noSizeText;
    
    public LottieAnimationView lottieAnim;
    /**
     * showCleanReady sets this to 1 and showRescanState sets it back to 0; nothing else in this
     * class reads it apart from the early return in showCleanReady.
     */
    public int state = 0; //0-重新扫描  1-立即清理
    /**
     * Initialised at its declaration, so it already exists when the constructors call initView. It
     * is bound to the main looper, so delayed posts run on the UI thread whatever thread built the
     * view.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ShrinkEndListener shrinkEndListener;
    public GrowEndListener growEndListener;
    /** The running half of the pulse, which release() cancels. */
    public AnimatorSet pulseSet;

    /**
     * Every constructor creates both listeners before initView, so the pulse chain has its
     * listeners by the time the delayed idle start can fire.
     */
    public OneKeyCircleBtnView(Context context) {
        super(context);
        shrinkEndListener = new ShrinkEndListener();
        growEndListener = new GrowEndListener();
        initView(context);
    }

    public OneKeyCircleBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkEndListener = new ShrinkEndListener();
        growEndListener = new GrowEndListener();
        initView(context);
    }

    public OneKeyCircleBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shrinkEndListener = new ShrinkEndListener();
        growEndListener = new GrowEndListener();
        initView(context);
    }

    /**
     * Static entry points used by the inner listener classes to reach the button and the pulse
     * halves.
     */
    public static EffectAnimButton getCleanButton(OneKeyCircleBtnView view) {
        return view.cleanButton;
    }

    public static void startShrink(OneKeyCircleBtnView view, View target, int durationTime,
                                   Animator.AnimatorListener listener) {
        view.playShrinkOn(target, durationTime, listener);
    }

    public static void startGrow(OneKeyCircleBtnView view, View target, int durationTime,
                                 Animator.AnimatorListener listener) {
        view.playGrowOn(target, durationTime, listener);
    }

    public void release() {
        lottieAnim.cancelAnimation();
        if (cleanButton != null) {
            cleanButton.stopAnimation();
        }
        // This also drops the pending IdleStartRunnable if release comes before its 1500 ms delay
        // has passed.
        handler.removeCallbacksAndMessages(null);
        // Without its listeners the cancelled half starts no next one, and the pulse ends.
        if (pulseSet != null) {
            // AnimatorSet.cancel still delivers onAnimationEnd to attached listeners, so the
            // listeners must be removed before the cancel. Otherwise the end callback would start
            // the next half.
            pulseSet.removeAllListeners();
            pulseSet.cancel();
        }
    }

    public void playIdleAnimation() {
        lottieAnim.playAnimation();
        // The pulse runs on cleanButton with 1500 ms per half and starts with the shrink half.
        startPulse(cleanButton, 1500);
    }

    public void setCleanClickListener(OnClickListener onClickListener) {
        cleanButton.setOnClickListener(onClickListener);
        lottieAnim.setOnClickListener(onClickListener);
        
        // 最近5分钟内清理过则显示重新扫描状态
        long lastGarbageCleanTime = PrefStore.getLong("key_last_garbage_clean_time", 0L);
        long currentTime = System.currentTimeMillis();
        long cleanInterval = 300000L;
        
        // Example: with the last clean at T and the current time at T + 240000 ms, 240000 is less
        // than 300000, so the rescan layout is shown. At T + 300000 or later, nothing changes.
        // This only ever switches to rescan, never to clean-ready.
        if (lastGarbageCleanTime != 0L && currentTime < lastGarbageCleanTime + cleanInterval) {
            showRescanState();
        }
    }

    //初始化View
    public void initView(Context context) {
        this.context = context;

        View inflate = LayoutInflater.from(
                this.context).inflate(R.layout.layout_home_top_circle_anim, this, true);
        cleanButton = inflate.findViewById(R.id.btn_clean);
        
        // The runnable fires 1500 ms later, after this method has assigned lottieAnim and the text
        // views below.
        handler.postDelayed(new IdleStartRunnable(this), 1500);

        cleanSize = inflate.findViewById(R.id.tv_clean_size);
        cleanUnit = inflate.findViewById(R.id.tv_clean_unit);

        detailText = inflate.findViewById(R.id.tv_detail);
        noSizeText = inflate.findViewById(R.id.tv_no_size);
        lottieAnim = inflate.findViewById(R.id.lottie_anim);
    }

    public class GrowEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Grow end starts shrink and shrink end starts grow, 1500 ms each, so one pulse cycle
            // is 3000 ms; the loop ends when release() cancels the running half.
            startShrink(OneKeyCircleBtnView.this, getCleanButton(OneKeyCircleBtnView.this), 1500, shrinkEndListener);
        }
    }

    public class ShrinkEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            startGrow(OneKeyCircleBtnView.this, getCleanButton(OneKeyCircleBtnView.this), 1500, growEndListener);
        }
    }

    /**
     * 执行呼吸动画效果
     * @param viewTarget 要动画的目标View
     * @param durationTime 动画执行时间
     * @param listener 动画结束监听器
     */
    public final void playGrowOn(View viewTarget, int durationTime,
                                    Animator.AnimatorListener listener) {
        // Explicit start values make each half begin from its own endpoint. The grow half always
        // starts at 0.9, so it picks up where a shrink ended. With the linear interpolator, a 1500
        // ms half passes scale 1.0 at 750 ms.
        ObjectAnimator zoomInAnimatorx = ObjectAnimator.ofFloat(viewTarget, "scaleX", 0.9f, 1.1f);
        ObjectAnimator zoomInAnimatory = ObjectAnimator.ofFloat(viewTarget, "scaleY", 0.9f, 1.1f);
        AnimatorSet zoomInAnimatorSet = new AnimatorSet();
        zoomInAnimatorSet.play(zoomInAnimatorx).with(zoomInAnimatory);//两个动画同时开始
        zoomInAnimatorSet.setDuration(durationTime);//动画执行时间
        zoomInAnimatorSet.setInterpolator(new LinearInterpolator());//设置线性变化
        zoomInAnimatorSet.addListener(listener);
        // Storing each new half here, replacing the previous one, lets release reach the half that
        // is currently running.
        pulseSet = zoomInAnimatorSet;
        zoomInAnimatorSet.start();
    }

    /**
     * 执行呼吸动画效果
     * @param viewTarget 要动画的目标View
     * @param durationTime 动画执行时间
     * @param listener 动画结束监听器
     */
    public final void playShrinkOn(View viewTarget, int durationTime,
                                      Animator.AnimatorListener listener) {
        ObjectAnimator zoomOutAnimatorx = ObjectAnimator.ofFloat(viewTarget, "scaleX", 1.1f, 0.9f);
        ObjectAnimator zoomOutAnimatory = ObjectAnimator.ofFloat(viewTarget, "scaleY", 1.1f, 0.9f);
        AnimatorSet zoomOutAnimatorSet = new AnimatorSet();
        zoomOutAnimatorSet.play(zoomOutAnimatorx).with(zoomOutAnimatory);//两个动画同时开始
        zoomOutAnimatorSet.setDuration(durationTime);//动画执行时间
        zoomOutAnimatorSet.setInterpolator(new LinearInterpolator());//设置线性变化
        zoomOutAnimatorSet.addListener(listener);
        pulseSet = zoomOutAnimatorSet;
        zoomOutAnimatorSet.start();
    }

    /**
     * 开始脉冲动画效果
     * @param viewTarget 要动画的目标View
     */
    public void startPulse(View viewTarget, int durationTime){
        playShrinkOn(viewTarget, durationTime, shrinkEndListener);
    }

    public void showCleanReady() {
        // Returns early if already in this state, so repeated calls don't redo the visibility and
        // text changes.
        if (state == 1){
            return;
        }
        state = 1;
        cleanSize.setVisibility(View.VISIBLE);
        cleanUnit.setVisibility(VISIBLE);
        detailText.setVisibility(VISIBLE);
        noSizeText.setVisibility(GONE);
        cleanButton.setText("立即清理");
    }

    public void showRescanState() {
        // Unlike showCleanReady this has no guard, so every call reapplies the rescan layout.
        state = 0;
        cleanSize.setVisibility(View.GONE);
        cleanUnit.setVisibility(GONE);
        detailText.setVisibility(GONE);
        noSizeText.setVisibility(VISIBLE);
        cleanButton.setText("重新扫描");
    }


    /**
     * 设置总大小
     * @param totalSize 总大小
     */
    public void setTotalSize(long totalSize) {
        // Only writes the size and unit text. It doesn't change state or visibility, so the
        // numbers stay hidden until showCleanReady makes them visible.
        SizeTextBinder.bindSizeTextLimited(cleanSize, cleanUnit, totalSize, 5L);
    }

}
