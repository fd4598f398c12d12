/*
 * Runs the power-saving scan screen. onCreate binds the views, asks the registered
 * BackgroundService to scan with two listeners attached, and starts the loading dots, ring spin,
 * light pulse, wave setup, ads and the scan Lottie animation. setScanItems stores the scan list
 * for handleScanResult. handleScanResult then either records the app count and, after a 100 ms
 * delay on the main handler, runs delayedTask, or fades the wrapper out when the list is empty or
 * null. showResultPage opens the result page, stores the time of this run, starts
 * CommonCleanActivity, finishes and posts state 3 on the event bus. buildFlyAnimation moves icon
 * views along quarter arcs that end near the middle of the wrapper, and onDestroy cancels the
 * animators and pending handler work.
 */
package com.daldedex.cleaner.biz_powersave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.daldedex.cleaner.biz_powersave.view.WaterLevelView;
import com.daldedex.cleaner.biz_powersave.view.WaveView;
import com.daldedex.cleaner.pub.ui.CommonCleanActivity;

import java.util.List;

import ad.polling.AdLoader;
import ad.polling.AdLoaderFactory;
import ad.polling.AdManager;
import ad.polling.AdSlotInfo;
import ad.polling.GroMoreRegistry;
import ad.polling.AnimHelper;
import ad.polling.AppUtils;
import ad.polling.BackgroundService;
import ad.polling.DelayedTask;
import ad.polling.DialogHelper;
import ad.polling.DialogShower;
import ad.polling.DotsUpdateListener;
import ad.polling.DialogCallback;
import ad.polling.FadeOutListener;
import ad.polling.BaseActivity;
import ad.polling.PrefStore;
import com.daldedex.cleaner.R;
import ad.polling.ResultCodeMapper;
import ad.polling.ResultNavigator;
import ad.polling.SavePercentCalculator;
import ad.polling.AppInfo;
import ad.polling.ScanLottieListener;
import ad.polling.ScanProgressListener;
import ad.polling.ScanStateListener;
import ad.polling.ServiceRegistry;
import ad.polling.TitleClickListener;

/** 省电主界面 */
@Route(path = "/save_power/save_power")
public class PowerSaveMainActivity extends BaseActivity 
{
    public TextView titleText;

    /** 省电结果页动画 */
    public LottieAnimationView lottieBoostSuccess;

    public RelativeLayout boostRootLayout;

    /** 省电文字布局 */
    public LinearLayout boostTextLayout;
    public TextView boostTitleText;
    public TextView boostContentText;

    public TextView loadingText;

    public View pivotView;

    public LinearLayout titleLayout;
    public TextView scanText;
    public LinearLayout firstAnimLayout;
    public ImageView ringImage, lightImage;
    public FrameLayout wrapperLayout;
    public WaterLevelView waterLevelView;
    public WaveView waveView;
    public LottieAnimationView scanLottieView;

    public ObjectAnimator alphaAnimator;
    /** 圆环旋转动画 */
    public ObjectAnimator ringRotateAnimator;
    /** 光圈闪烁动画 */
    public ObjectAnimator lightAlphaAnimator;

    /** 省电扫描结果保存 */
    public List<AppInfo> scanItems;

    public ValueAnimator spareAnimator;

    public float scanProgress = -1.0F, targetProgress = -1.0F;

    /** 需要优化的app数量 */
    public int appCount = 20;

    /**
     * Bound to the main looper, so delayedTask runs on the UI thread. onDestroy clears everything
     * still queued here.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ValueAnimator resultAnimator;

    public ValueAnimator secondaryAnimator;

    public ValueAnimator dotsAnimator;

    /**
     * Four frames, from no dots up to three dots.
     */
    public String[] loadingDots = new String[] { "", ".", "..", "..." };

    public int dotIndex = 0;

    /* Accessors used by the listener classes. */

    public static List getScanItems(PowerSaveMainActivity activity)
    {
        return activity.scanItems;
    }

    public static void callHandleScanResult(PowerSaveMainActivity activity)
    {
        activity.handleScanResult();
    }

    public static Handler getMainHandler(PowerSaveMainActivity activity)
    {
        return activity.mainHandler;
    }

    public static Runnable getDelayedTask(PowerSaveMainActivity activity)
    {
        return activity.delayedTask;
    }

    public static void callShowResultPage(PowerSaveMainActivity activity)
    {
        activity.showResultPage();
    }

    public static String[] getLoadingDots(PowerSaveMainActivity activity)
    {
        return activity.loadingDots;
    }

    public static TextView getLoadingText(PowerSaveMainActivity activity)
    {
        return activity.loadingText;
    }

    public static int getAppCount(PowerSaveMainActivity activity)
    {
        return activity.appCount;
    }

    public static FrameLayout.LayoutParams getIconLayoutParams(PowerSaveMainActivity activity)
    {
        return activity.createIconLayoutParams();
    }

    public static TextView getScanText(PowerSaveMainActivity activity)
    {
        return activity.scanText;
    }

    public static FrameLayout getWrapperLayout(PowerSaveMainActivity activity)
    {
        return activity.wrapperLayout;
    }

    public static WaterLevelView getWaterLevelView(PowerSaveMainActivity activity)
    {
        return activity.waterLevelView;
    }

    /**
     * Returns the same list it stored, so a caller can assign and use the value in one expression.
     */
    public static List setScanItems(PowerSaveMainActivity activity, List list)
    {
        activity.scanItems = list;
        return list;
    }

    /**
     * Called by PathUpdateListener on every frame of the pre-O path animation.
     */
    public static void callMoveAlongPath(PowerSaveMainActivity activity, PathMeasure measure, float[] pos, View view,
            ValueAnimator animation)
    {
        activity.moveAlongPath(measure, pos, view, animation);
    }

    public static AnimatorSet callBuildFlyAnimation(PowerSaveMainActivity activity, View view, int index)
    {
        return activity.buildFlyAnimation(view, index);
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_save_main);
        titleText = findViewById(R.id.tv_title);
        lottieBoostSuccess = findViewById(R.id.lottie_anim_boost_success);
        boostRootLayout = findViewById(R.id.rl_boost_root);
        boostTextLayout = findViewById(R.id.layout_boost_text_ll);
        boostTitleText = findViewById(R.id.layout_boost_text_title);
        boostContentText = findViewById(R.id.layout_boost_text_content);
        loadingText = findViewById(R.id.tv_pwoersave_loading);
        pivotView = findViewById(R.id.layout_boost_pivot);

        titleLayout = findViewById(R.id.title_layout);
        scanText = findViewById(R.id.tv_app_scan);
        firstAnimLayout = findViewById(R.id.ll_first_anim_layout);
        ringImage = findViewById(R.id.iv_ring);
        lightImage = findViewById(R.id.iv_light);
        wrapperLayout = findViewById(R.id.fl_wrapper);
        waterLevelView = findViewById(R.id.water_level);
        waveView = findViewById(R.id.wave_view);
        scanLottieView = findViewById(R.id.lottie_anim);

        findViewById(R.id.title_layout).setOnClickListener(new TitleClickListener(this));

        // Views must be bound first, because startScanning writes titleText and configureWaveView
        // sets up waveView.
        startScanning();
        startRingAnimations();
        configureWaveView();
        showAdIfAvailable();
        preloadAd();
        scanLottieView.addAnimatorListener(new ScanLottieListener(PowerSaveMainActivity.this));
        scanLottieView.playAnimation();

    }

    public final void startScanning()
    {
        // When no BackgroundService is registered, no scan starts and no listeners are attached,
        // but the title and loading dots still run.
        BackgroundService backgroundService = ServiceRegistry.getService(BackgroundService.class);

        if (backgroundService != null) 
        {
            backgroundService.addListener(new ScanStateListener(PowerSaveMainActivity.this, backgroundService));
            backgroundService.addListener(new ScanProgressListener(PowerSaveMainActivity.this, backgroundService));
            backgroundService.startScan();
        }

        titleText.setText(getString(R.string.powersave_title));

        // Built only once; later calls restart the same animator. An infinite repeat count makes
        // it loop until cancelled.
        if (dotsAnimator == null) 
        {
            dotsAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000L);
            dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotsAnimator.addUpdateListener(new DotsUpdateListener(this));
        }

        dotsAnimator.start();
    }

    public final void startRingAnimations()
    {
        alphaAnimator = ObjectAnimator.ofFloat(null, "alpha", new float[] { 0.0F, 1.0F });
        alphaAnimator.setDuration(1000L);

        // One full turn every 500 ms. The linear interpolator keeps the speed constant, and repeat
        // mode RESTART wraps 360 back to 0 with no visible jump.
        ringRotateAnimator = ObjectAnimator.ofFloat(ringImage, "rotation", new float[] { 0.0F, 360.0F });
        ringRotateAnimator.setDuration(500L);
        ringRotateAnimator.setInterpolator(new LinearInterpolator());
        ringRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ringRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        ringRotateAnimator.start();

        // Repeat mode REVERSE pulses alpha 1.0 to 0.6 and back, one full pulse every 400 ms.
        lightAlphaAnimator = ObjectAnimator.ofFloat(lightImage, "alpha", new float[] { 1.0F, 0.6F });
        lightAlphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        lightAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        lightAlphaAnimator.setDuration(200L);
        lightAlphaAnimator.start();
    }

    public final void configureWaveView()
    {
        // Auto start is off, so the waves begin only when handleScanResult calls waveView.start()
        // for a non-empty result.
        waveView.setMaxToMin(true);
        waveView.setStyle(Paint.Style.STROKE);
        waveView.setColor(Color.WHITE);
        waveView.setDuration(1000L);
        waveView.setAutoStart(false);
        waveView.setInterpolator(new AccelerateInterpolator());
        waveView.setInitialRadius(dpToPx(PowerSaveMainActivity.this, 108));
        waveView.setSpeed(500);
    }

    public final void showAdIfAvailable() {
        // The slot name comes from module code 7 and the open type. If the adapter has no slot
        // info, or the factory returns no loader, nothing is shown.
        String slotName = ResultCodeMapper.mapErrorCode(7, getOpenType());
        AdSlotInfo slotInfo = GroMoreRegistry.getAdapter(slotName).getSlotInfo(slotName);

        if (slotInfo != null) 
        {
            AdLoader adLoader = AdLoaderFactory.create(slotInfo.format, slotInfo.name, slotInfo.adId);
            if (adLoader != null)
                adLoader.show(slotName, PowerSaveMainActivity.this, null);
        }
    }

    public final void preloadAd()
    {
      // Uses the warning mapping of the same code 7. The manager gets the application context, and
      // this activity is the host.
      AdManager.getInstance(AppUtils.getContext()).showAd(ResultCodeMapper.mapWarningCode(7, 
    		  														getOpenType()), 
    		  														PowerSaveMainActivity.this, 
    		  														null
      );
    }

    public final void handleScanResult()
    {
        // This branch cancels dotsAnimator without a null check. That depends on startScanning
        // having built it first, which onCreate does.
        if (scanItems != null && scanItems.size() > 0) 
        {
            waveView.start();
            dotsAnimator.cancel();
            // For example, 7 scanned apps make the result title say 7. On the empty path appCount
            // stays at its default of 20.
            appCount = scanItems.size();
            finishScanning();
        } else 
        {
            // Runs for a null or empty list. The dots stop and the loading text hides here as
            // well, because finishScanning is not called on this path.
            if (dotsAnimator != null) {
                dotsAnimator.cancel();
                dotsAnimator.removeAllListeners();
            }

            loadingText.setVisibility(View.GONE);
            noopStep();

            // The wrapper fades over 500 ms, and FadeOutListener gets this activity to act on its
            // callbacks.
            Animation fadeAnim = AnimHelper.fadeOut(wrapperLayout, 500);
            fadeAnim.setAnimationListener(new FadeOutListener(PowerSaveMainActivity.this));
        }
    }

    public final void finishScanning()
    {
        if (dotsAnimator != null) 
        {
            dotsAnimator.cancel();
            dotsAnimator.removeAllListeners();
        }

        loadingText.setVisibility(View.GONE);
        noopStep();
        
        // The 100 ms delay is measured from this post. If the activity is destroyed first,
        // onDestroy removes the task before it runs.
        mainHandler.postDelayed(delayedTask, 100L);
    }

    /**
     * A field initializer runs during construction, before onCreate. So delayedTask already exists
     * when finishScanning posts it, even though it is declared below that method.
     */
    public Runnable delayedTask = new DelayedTask(PowerSaveMainActivity.this);

    public final void noopStep() {}

    public final void showResultPage()
    {
        // Code 31 with the open type names the result slot. This navigator call runs even when the
        // isFinishing check below skips the rest.
        String resultSlotName = ResultCodeMapper.mapErrorCode(31, getOpenType());
        ResultNavigator.openResult(PowerSaveMainActivity.this, resultSlotName);

        if (resultAnimator != null) 
        {
            // Listeners are removed before cancel, so the end callbacks fired by cancel reach no
            // listener.
            resultAnimator.removeAllListeners();
            resultAnimator.cancel();
        }

        firstAnimLayout.setVisibility(View.GONE);

        // The title takes appCount and the summary takes the save percent. Both are formatted
        // before the finishing check.
        String resultTitle = getString(R.string.powersave_result_title, appCount);
        String resultSummary = getString(R.string.powersave_result_summary, getSavePercent());

        // If the activity is already finishing, no time is stored, no result screen starts and no
        // event is posted.
        if (!isFinishing()) 
        {
            Bundle args = new Bundle();
            // Stores the current epoch milliseconds as the time of the last power-save run.
            PrefStore.putLong("key_last_save_power_time", System.currentTimeMillis());

            args.putString("common_clean_arg_nav_title", getString(R.string.powersave_title));
            args.putString("common_clean_arg_title", resultTitle);
            args.putString("common_clean_arg_summary", resultSummary);
            // Module type 7 matches the code used for this screen's ad slots above.
            args.putInt("key_module_type", 7);
            args.putInt("args_open_type_i", getOpenType());

            CommonCleanActivity.Companion.start(args, getPageName(), getSourcePage());
            finish();
            // Posted after finish() is called, with state value 3 on the main item channel.
            LiveEventBus.get("key_main_item_state", Integer.class).post(3);
        }
    }

    public final int dpToPx(Context context, int dp) 
    {
        // For example, 108 dp at density 3.0 gives 324 px, with the cast dropping
        // any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public final int getScreenWidth(Context context) 
    {
        // getRealMetrics counts the full display, system bars included. The context must be an
        // Activity, or the cast throws ClassCastException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so Back never closes the screen directly. The confirm dialog is
        // shown instead, and its DialogCallback handles the choice.
        showExitConfirm();
    }

    public final void showExitConfirm()
    {
        DialogHelper dialog = new DialogHelper(PowerSaveMainActivity.this,"正在优化手机耗电问题，是否继续？", "继续优化", "下次再来");
        dialog.setCallback(new DialogCallback(PowerSaveMainActivity.this, dialog));
        DialogShower.show(dialog);
    }

    public final int getSavePercent()
    {
        // The arguments are fixed at 40 and 6, so the percent shown never depends on the scan
        // result.
        return SavePercentCalculator.calculate(40, 6);
    }

    public final FrameLayout.LayoutParams createIconLayoutParams()
    {
        // WRAP_CONTENT is replaced right away by a fixed 40 dp square.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iconParams.height = dpToPx(PowerSaveMainActivity.this, 40);
        iconParams.width = dpToPx(PowerSaveMainActivity.this, 40);
        return iconParams;
    }

    public final AnimatorSet buildFlyAnimation(View view, int index)
    {
        // The index modulo 4 picks one of four quarter arcs, so consecutive icons enter from
        // different sides. For example, index 5 gives 1 and index 8 gives 0. Angles run clockwise
        // from the positive x axis, and each sweep of -90 turns counterclockwise.
        int dir = index % 4;
        Path path = new Path();

        if (dir == 1) 
        {
            // This uses an oval over the screen width and the top half of the wrapper. The arc
            // runs from its left point at 180 degrees to its bottom point, so from (0, h/4) to
            // (screenWidth/2, h/2).
            path.arcTo(
                    0.0F, 0.0F, 
                    getScreenWidth(PowerSaveMainActivity.this), 
                    wrapperLayout.getHeight() / 2, 180.0F, -90.0F, false);
        } else if (dir == 3) 
        {
        	// This uses an oval over the left half of the wrapper. The arc runs from its bottom
        	// point (w/4, h) to its right point (w/2, h/2).
        	path.arcTo(0.0F, 0.0F, wrapperLayout.getWidth() / 2, wrapperLayout.getHeight(), 90.0F, -90.0F, false);
        } else if (dir == 2) 
        {
        	// This uses an oval over the bottom half. The arc runs from its right point (w, 3h/4)
        	// to its top point (w/2, h/2).
        	path.arcTo(0.0F, wrapperLayout.getHeight() / 2, wrapperLayout.getWidth(), wrapperLayout.getHeight(), 0.0F, -90.0F, false);
        } else 
        {
        	// For 0, this uses an oval over the right half. The arc runs from its top point (3w/4,
        	// 0) to its left point (w/2, h/2).
        	path.arcTo(wrapperLayout.getWidth() / 2, 0.0F, wrapperLayout.getWidth(), wrapperLayout.getHeight(), 270.0F, -90.0F, false);
        }

        // Every animator in the set lasts 1000 ms, so fading, shrinking from 2x to 0.5x and moving
        // all end together.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.8F, 0.0F });
        alphaAnim.setDuration(1000L);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 2.0F, 0.5F });
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 2.0F, 0.5F });
        scaleXAnim.setDuration(1000L);
        scaleYAnim.setDuration(1000L);

        AnimatorSet animatorSet = new AnimatorSet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // View.X and View.Y place the view's top-left corner, so the corner, not the center,
            // follows the arc. The view is removed from the wrapper when the move ends.
            ObjectAnimator moveAnim = ObjectAnimator.ofFloat(view, View.X, View.Y, path);
            moveAnim.setDuration(1000L);
            moveAnim.addListener(new AnimEndRemoveListener(view));
            animatorSet.play(moveAnim).with(scaleXAnim).with(scaleYAnim).with(alphaAnim);
        } else 
        {
            // Before API 26 the path is sampled by hand each frame. The measure is force-closed,
            // so its length includes the closing segment, and the animator covers distances from 0
            // to half that total.
            PathMeasure measure = new PathMeasure(path, true);
            float[] pos = new float[2];
            ValueAnimator moveAnim = ValueAnimator.ofFloat(0.0F, measure.getLength() / 2.0F);
            moveAnim.setDuration(1000L);
            moveAnim.addUpdateListener(new PathUpdateListener(PowerSaveMainActivity.this, measure, pos, view));
            moveAnim.addListener(new LegacyEndRemoveListener(view));
            animatorSet.play(moveAnim).with(alphaAnim).with(scaleXAnim).with(scaleYAnim);
        }

        return animatorSet;
    }

    /**
     * The pos buffer is shared by every frame of one animation. getPosTan overwrites it with the
     * point at the current distance.
     */
    public final void moveAlongPath(PathMeasure measure, float[] pos, View view, ValueAnimator animation) 
    {
        // Once the activity is finishing, frames no longer move the view, and it stays where it
        // last was.
        if (!isFinishing()) 
        {
            // The cast to Float holds because the animator was built with ofFloat.
            measure.getPosTan((Float) animation.getAnimatedValue(), pos, null);
            view.setX(pos[0]);
            view.setY(pos[1]);
        }
    }

    @Override
    public String getPageName()
    {
       return "power_save_main_page";
    }

    /**
     * The activity argument is not stored. The call goes through the enclosing instance instead.
     */
    private class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener 
    {
        public final PathMeasure mMeasure;
        public final float[] mPos;
        public final View mView;

        public PathUpdateListener(PowerSaveMainActivity activity, PathMeasure measure, float[] pos, View view) 
        {
            this.mMeasure = measure;
            this.mPos = pos;
            this.mView = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation)
        {
        	 PowerSaveMainActivity.callMoveAlongPath(PowerSaveMainActivity.this, mMeasure, mPos, mView, animation);
        }
    }

    private class LegacyEndRemoveListener extends AnimatorListenerAdapter 
    {
        public final View mView;

        public LegacyEndRemoveListener(View view) 
        {
            this.mView = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) 
        {
            super.onAnimationEnd(animation);
            // Removes the finished icon from the wrapper, so each flying view is used only once.
            // The null check skips removal when the wrapper was never bound.
            if (PowerSaveMainActivity.getWrapperLayout(PowerSaveMainActivity.this) != null) 
            {
                PowerSaveMainActivity.getWrapperLayout(PowerSaveMainActivity.this).removeView(this.mView);
            }
        }
    }

    /**
     * Does the same removal for the API 26 and later branch, attached to the ObjectAnimator that
     * moves the view along the path.
     */
    private class AnimEndRemoveListener extends AnimatorListenerAdapter 
    {
        public final View mView;

        public AnimEndRemoveListener(View view) 
        {
            this.mView = view;
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);
            if (PowerSaveMainActivity.getWrapperLayout(PowerSaveMainActivity.this) != null) 
            {
                PowerSaveMainActivity.getWrapperLayout(PowerSaveMainActivity.this).removeView(this.mView);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Each animator is null-checked, because only some of them are created on a given run, for
        // example dotsAnimator only after startScanning.
        if (dotsAnimator != null) {
            dotsAnimator.cancel();
        }

        if (lottieBoostSuccess != null) {
            lottieBoostSuccess.cancelAnimation();
        }

        if (spareAnimator != null) {
            spareAnimator.cancel();
        }

        if (ringRotateAnimator != null) {
            ringRotateAnimator.cancel();
        }

        if (lightAlphaAnimator != null) {
            lightAlphaAnimator.cancel();
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        if (waveView != null) {
            waveView.stop();
        }

        // As in showResultPage, listeners are dropped before cancel so no end callback runs during
        // teardown.
        if (resultAnimator != null) {
            resultAnimator.removeAllListeners();
            resultAnimator.cancel();
        }

        if (secondaryAnimator != null) {
            secondaryAnimator.removeAllListeners();
            secondaryAnimator.cancel();
        }

        if (mainHandler != null) {
            // A null token removes all callbacks and messages, including a delayedTask that is
            // still pending.
            mainHandler.removeCallbacksAndMessages(null);
        }

        // The base class is torn down only after every animation and queued task here has been
        // stopped.
        super.onDestroy();
    }

}
