/*
 * Runs the phone cool-down screen: onCreate binds views, starts a TempMonitorService if one is
 * registered, queues a StartDelayRunnable, loads ads and plays the intro animation. After 300 ms
 * it starts a repeating scan that grows and shrinks the hot-area layout. beginTempTest runs a
 * single 3 s test animation up to the measured temperature, and startCoolAnimation stops the scan,
 * shows the spinning fan and the snow, and animates from 0 to targetTemperature. showResult
 * records the time, opens CommonCleanActivity with the result text and finishes. Helper listeners
 * and runnables receive this activity and work through its public fields, so those fields act as
 * shared state.
 */
package com.daldedex.cleaner.biz_cooldown;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_cooldown.view.CoolDownSnowView;
import com.daldedex.cleaner.common.view.AnimImageView;
import com.daldedex.cleaner.pub.ui.CommonCleanActivity;

import ad.polling.AdLoader;
import ad.polling.AdLoaderFactory;
import ad.polling.AdManager;
import ad.polling.AdSlotInfo;
import ad.polling.AnimHelper;
import ad.polling.AppUtils;
import ad.polling.CoolAnimUpdateListener;
import ad.polling.DialogCallback;
import ad.polling.DialogHelper;
import ad.polling.DialogShower;
import ad.polling.GroMoreRegistry;
import ad.polling.BaseActivity;
import ad.polling.LottieEndListener;
import ad.polling.MathUtils;
import ad.polling.PrefStore;
import ad.polling.RandomUtils;
import ad.polling.ResultCodeMapper;
import ad.polling.ResultNavigator;
import ad.polling.ServiceCallback;
import ad.polling.ServiceRegistry;
import ad.polling.SnowStartRunnable;
import ad.polling.StartDelayRunnable;
import ad.polling.TempMonitorService;
import ad.polling.TestEndListener;
import ad.polling.TestUpdateListener;
import ad.polling.TitleClickListener;

/**
 * 说明：降温主界面
 */
@Route(path = "/cool_down/cool_down")
public class CoolDownMainActivity extends BaseActivity {

    /**
     * 顶部标题文本
     */
    public TextView titleText;
    /**
     * 正常状态动画
     */
    public LottieAnimationView lottieAnim;
    /**
     * 降温成功动画
     */
    public LottieAnimationView successAnim;
    /**
     * 降温动画
     */
    public LottieAnimationView boostAnim;
    /**
     * 大根布局
     */
    public RelativeLayout rootLayout;
    /**
     * 降温中的文字布局
     */
    public LinearLayout textLayout;
    /**
     * 降温中的title
     */
    public TextView boostTitleText;
    /**
     * 降温中的content
     */
    public TextView boostContentText;
    /**
     * 降温中的轴
     */
    public View pivotView;
    /**
     * 标题布局
     */
    public LinearLayout titleLayout;
    /**
     * CPU提示文本
     */
    public TextView cpuTipText;
    /**
     * 手机温度显示
     */
    public TextView phoneTempText;
    /**
     * 温度显示布局
     */
    public LinearLayout tempView;
    /**
     * 降温图片
     */
    public ImageView centerFanImage;
    /**
     * 热区扫描图片
     */
    public AnimImageView tempHotImage;
    /**
     * 手机底部图片
     */
    public ImageView bottomPhoneImage;
    /**
     * CPU扫描图片
     */
    public ImageView cpuScanImage;
    /**
     * 中心手机布局
     */
    public FrameLayout centerPhoneLayout;
    /**
     * 中心风扇布局
     */
    public RelativeLayout centerFanLayout;
    /**
     * 热区扫描布局
     */
    public RelativeLayout tempHotLayout;

    public CoolDownSnowView snowView;
    /**
     * 模块类型
     */
    public int moduleType;

    public float initialTemp = -1;
    /**
     * 降低的温度
     */
    public int targetTemperature;
    public float currentTemp = -1;


    /**
     * Non-null only while the scan runs; resetScanState uses this null check to tell whether there
     * is a scan to stop.
     */
    public ValueAnimator scanAnimator;

    /**
     * Captured once in ScanStartRunnable and then changed in place on every scan frame, so the
     * same params object is set back onto tempHotLayout.
     */
    public FrameLayout.LayoutParams tempHotParams;
    public ValueAnimator testAnimator;
    public ValueAnimator rotateAnimator;

    public ValueAnimator tempAnimator;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public String tempValue;
    /**
     * Flipped on each scan repeat; when true, the height runs from 180 back down to 0 instead of
     * up.
     */
    public boolean reversing = false;
    /**
     * Stays false until the first scan frame ends, so the first two frames both compare their
     * height against a lastHeight of 0.
     */
    public boolean heightInitialized;
    /**
     * 温度检测是否开始
     */
    public boolean coolingStarted;
    public int lastHeight;
    public long lastTime = 0L;
    /**
     * Both listeners are shared by every startScanAnimation call; resetScanState drops these
     * references along with the animator.
     */
    public ValueAnimator.AnimatorUpdateListener heightUpdateListener = new HeightUpdateListener();
    public Animator.AnimatorListener repeatListener = new RepeatRotateListener();


    /**
     * 设置布局文件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cool_down);
        // Falls back to 3 when the extra is missing; the value is passed unchanged to the result
        // page.
        this.moduleType = getIntent().getIntExtra("key_module_type", 3);

        initViews();
        //获取温度监控服务
        TempMonitorService service = ServiceRegistry.getService(TempMonitorService.class);
        // Queued before the service check, so it runs whether or not a TempMonitorService exists;
        // onDestroy removes it if the page closes within 1500 ms.
        scheduleStart();
        if (service != null) {
            service.setListener(new ServiceCallback(this, service));
            service.start();
        }


        // The same value is the end point of tempAnimator and the number filled into the result
        // summary.
        targetTemperature = RandomUtils.randomInRange(6, 1);
        snowView = findViewById(R.id.fallingView);
        titleText.setText(getString(R.string.cooldown_title));

        // The scan starts only after tempHotParams is captured in this runnable, because
        // HeightUpdateListener writes into it on every frame.
        mainHandler.postDelayed(new ScanStartRunnable(), 300);
        // 加载广告
        loadAd();
        // 设置动画监听
        lottieAnim.addAnimatorListener(new LottieEndListener(this));
        lottieAnim.playAnimation();

    }

    private class ScanStartRunnable implements Runnable {
        ScanStartRunnable() {
        }

        @Override
        public void run() {
            tempHotParams = (FrameLayout.LayoutParams) tempHotLayout.getLayoutParams();
            // Runs for 1000 ms, the same length as one scan cycle, so the CPU image turns once per
            // upward sweep; RepeatRotateListener repeats the turn on later upward sweeps.
            AnimHelper.rotateTo(cpuScanImage, 1000, 0f, -180f);
            startScanAnimation(1000);
        }
    }

    public final void initViews() {
        titleText = findViewById(R.id.tv_title);
        successAnim = findViewById(R.id.lottie_anim_boost_success);
        rootLayout = findViewById(R.id.rl_boost_root);
        textLayout = findViewById(R.id.layout_boost_text_ll);
        boostTitleText = findViewById(R.id.layout_boost_text_title);
        boostContentText = findViewById(R.id.layout_boost_text_content);
        pivotView = findViewById(R.id.layout_boost_pivot);
        titleLayout = findViewById(R.id.title_layout);
        cpuTipText = findViewById(R.id.tv_cpu_tip);
        phoneTempText = findViewById(R.id.tv_phone_temp);
        tempView = findViewById(R.id.ll_temp_view);
        centerFanImage = findViewById(R.id.img_center_fan);
        centerFanLayout = findViewById(R.id.rl_center_fan);
        bottomPhoneImage = findViewById(R.id.iv_phone_bottom);
        lottieAnim = findViewById(R.id.lottie_anim);
        boostAnim = findViewById(R.id.lottie_anim_boost);
        // Clicking the title goes through TitleClickListener rather than finishing directly.
        titleLayout.setOnClickListener(new TitleClickListener(this));
        // 初始化热点扫描布局的视图组件
        initHotViews();
    }

    /**
     * 初始化热点扫描布局的视图组件
     * 该方法负责获取并设置热点扫描功能中涉及的各个组件的引用
     * 包括扫描高度显示、CPU扫描图像、热点布局和中心手机图像等
     */
    public final void initHotViews() {
        // 获取热点扫描高度显示的AnimImageView组件
        tempHotImage = findViewById(R.id.img_temp_hot);
        // 获取CPU扫描图像的ImageView组件
        cpuScanImage = findViewById(R.id.img_cpu_scan);
        // 获取热点扫描布局的RelativeLayout组件
        tempHotLayout = findViewById(R.id.rl_temp_hot);
        // 获取中心手机图像的FrameLayout组件
        centerPhoneLayout = findViewById(R.id.fl_center_phone);
    }

    /**
     * 返回时弹出确认对话框
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page directly; only the dialog's callback
        // can decide to leave.
        showExitDialog();
    }

    public final void loadAd() {
        // Two keys come from the same module number and open type: the first is only preloaded
        // through a loader built from its slot, and the second is shown at once through AdManager.
        String preloadKey = ResultCodeMapper.mapErrorCode(3, getOpenType());
        AdSlotInfo slot = GroMoreRegistry.getAdapter(preloadKey).getSlotInfo(preloadKey);
        // With no slot for the preload key, preloading is skipped but the second ad is still
        // requested.
        if (slot != null) {
            AdLoader adLoader = AdLoaderFactory.create(slot.format, slot.name, slot.adId);
            if (adLoader != null) {
                adLoader.load(preloadKey, this, null);
            }
        }
        String adKey = ResultCodeMapper.mapWarningCode(3, getOpenType());
        AdManager.getInstance(AppUtils.getContext()).showAd(adKey, this, null);

    }


    /**
     * 安排启动
     */
    public final void scheduleStart() {
        mainHandler.postDelayed(new StartDelayRunnable(this), 1500);
    }

    /**
     * 重置扫描状态
     */
    public final void resetScanState() {
        // The null check lets both startCoolAnimation and onDestroy call this safely in either
        // order; only the first call hides the scan views and stops the animator.
        if (scanAnimator != null) {
            centerPhoneLayout.setVisibility(View.INVISIBLE);
            bottomPhoneImage.setVisibility(View.GONE);
            cpuScanImage.setVisibility(View.INVISIBLE);
            scanAnimator.cancel();
            scanAnimator.removeAllUpdateListeners();
            repeatListener = null;
            heightUpdateListener = null;
            scanAnimator = null;
        }
    }

    public final void showExitDialog() {
        // The dialog asks whether to keep cooling, with continue and leave options; DialogCallback
        // receives both the page and the dialog to act on the choice.
        DialogHelper exitDialog = new DialogHelper(this, "正在努力降低手机温度，是否继续？", "继续降温", "下次再来");
        exitDialog.setCallback(new DialogCallback(this, exitDialog));
        DialogShower.show(exitDialog);
    }


    /**
     * 启动雪花动画
     */
    public final void startSnow() {
        // Queued on snowView's message queue rather than run inline.
        snowView.post(new SnowStartRunnable(this));
    }

    /** 降温完成后跳转结果页 */
    public final void showResult() {
        // The result route is opened before the isFinishing check, so it runs even when the page
        // is already closing; only the bundle hand-off below is skipped then.
        ResultNavigator.openResult(this, ResultCodeMapper.mapErrorCode(31, getOpenType()));
        String title = getString(R.string.cooldown_result_title);
        String summary = getString(R.string.cooldown_result_summary, targetTemperature);
        if (isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Records when cooling last finished, saved only on the path that goes on to the result
        // page.
        PrefStore.putLong("key_last_cool_down_time", System.currentTimeMillis());
        bundle.putString("common_clean_arg_nav_title", getString(R.string.cooldown_title));
        bundle.putString("common_clean_arg_title", title);
        bundle.putString("common_clean_arg_summary", summary);
        bundle.putInt("key_module_type", moduleType);
        bundle.putInt("args_open_type_i", getOpenType());
        // The result page also gets this page's name and source page.
        CommonCleanActivity.Companion.start(bundle, getPageName(), getSourcePage());
        finish();
        // Posted after finish with the value 3 on the main item state channel.
        LiveEventBus.get("key_main_item_state", Integer.class)
                .post(3);
    }

    /**
     * 开始降温扫描动画
     * 当扫描高度变化时，更新相关UI元素的布局参数，以实现扫描效果
     */
    public final void startScanAnimation(int duration) {
        tempHotImage.setVisibility(View.VISIBLE);
        // Values 0 to 180 are changed into pixel heights by MathUtils.toHeight in
        // HeightUpdateListener; the linear interpolator keeps the sweep at an even speed.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 180f);
        animator.setInterpolator(new LinearInterpolator());
        scanAnimator = animator;

        scanAnimator.setDuration(duration);
        scanAnimator.addUpdateListener(heightUpdateListener);
        scanAnimator.addListener(repeatListener);

        // The repeat count is large enough that, at 1000 ms a cycle, the scan keeps cycling until
        // resetScanState cancels it.
        scanAnimator.setRepeatCount(536870911);
        scanAnimator.start();
    }

    public final void startCoolAnimation(float finalTemp) {
        rootLayout.setBackgroundResource(R.drawable.shape_ff7959_ff7f3e_bg);
        // The scan is stopped before the fan and snow appear, so the two effects never run
        // together.
        resetScanState();
        centerFanLayout.setVisibility(View.VISIBLE);
        AnimHelper.startSpin(centerFanImage, 500);
        startSnow();
        cpuTipText.setText(this.getString(R.string.cooldown_temperature_tip));
        // The animator and its listener are created only on the first call; a later call restarts
        // it with the finalTemp from that first call.
        if (tempAnimator == null) {
            tempAnimator = ValueAnimator.ofFloat(0.0f, targetTemperature);
            tempAnimator.setDuration(3000L);
            tempAnimator.addUpdateListener(new CoolAnimUpdateListener(this, finalTemp));
        }
        tempAnimator.start();
        boostAnim.playAnimation();
    }

    public final void beginTempTest(float temp) {
        // Only the first call starts the test, even if the temperature service reports several
        // times.
        if (coolingStarted) {
            return;
        }
        coolingStarted = true;
        animateTemperature(temp);
    }

    public final void animateTemperature(float temp) {
        cpuTipText.setText(this.getString(R.string.cooldown_testing_temperature_tip));
        // Built once, like tempAnimator, so TestEndListener keeps the temp from the first call.
        if (testAnimator == null) {
            testAnimator = ValueAnimator.ofFloat(0.0f, temp);
            testAnimator.setDuration(3000L);
            testAnimator.addUpdateListener(new TestUpdateListener(this));
            testAnimator.addListener(new TestEndListener(this, temp));
        }
        testAnimator.start();
    }

    private class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public HeightUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // For example, at animated value 30 the height is toHeight(150) while reversing and
            // toHeight(30) otherwise, so the layout shrinks on one cycle and grows on the next.
            if (reversing) {
                tempHotParams.height = MathUtils.toHeight(180 - (Float) valueAnimator.getAnimatedValue());
            } else {
                tempHotParams.height = MathUtils.toHeight((Float) valueAnimator.getAnimatedValue());
            }
            int heightDiff = lastHeight - tempHotParams.height;
            boolean shouldUpdate = false;
            // Jumps of 100 px or more are not applied, such as the snap at a repeat boundary. For
            // example, going from 40 to 160 gives a difference of -120, so that frame is skipped.
            // lastHeight still moves to 160, so the next frame compares against it.
            if (heightDiff < 100 && heightDiff > -100) {
                shouldUpdate = true;
            }

            if (heightInitialized) {
                lastHeight = tempHotParams.height;
            }

            heightInitialized = true;
            if (shouldUpdate) {
                tempHotLayout.setLayoutParams(tempHotParams);
            }

        }
    }

    private class RepeatRotateListener implements Animator.AnimatorListener {
        public RepeatRotateListener() {
        }

        public void onAnimationEnd(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
        }

        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
            // Starts false, so the first repeat switches to shrinking; the CPU image turns again
            // only when a cycle switches back to growing.
            reversing ^= true;
            Log.d("CoolDowMainActivity", "onAnimationRepeat: " + reversing);
            if (!reversing) {
                AnimHelper.rotateTo(cpuScanImage, 1000, 0f, -180f);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (snowView != null) {
            snowView.stopFalling();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (tempAnimator != null) {
            tempAnimator.cancel();
        }
        // Cancelled without its end listener, which would start cooling on this closed page.
        if (testAnimator != null) {
            // The listeners are removed before cancel because cancel also fires onAnimationEnd.
            testAnimator.removeAllListeners();
            testAnimator.cancel();
        }
        // The delayed scan and test starts must not run once the page is gone.
        mainHandler.removeCallbacksAndMessages(null);
        if (successAnim != null) {
            successAnim.cancelAnimation();
        }
        // Also clears the scan started by ScanStartRunnable if cooling never began.
        resetScanState();
        // Called after all animators owned here are cancelled and before the base class tears
        // down.
        AnimHelper.release();
        super.onDestroy();
    }


    @Override
    public String getPageName() {
        return "cooldown_main_page";
    }

}
