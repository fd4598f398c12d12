/*
 * Drives an animated scan screen that ends by opening either a risk-detail screen or a shared
 * result screen. On creation it loads stored risk flags, plays a Lottie animation, starts a
 * storage walk if storage permission is granted, counts installed packages on a worker, and
 * registers a layout listener on the net step. The scan steps chain through showScanStep in the
 * order net, risk, virus, privacy, ad, each slide-up carrying the next step as its continuation.
 * Three booleans (pasteSafe, protectSafe, addressSafe) decide both the destination and the risk
 * items passed along. The destroyed flag, set in onDestroy, lets the recursive directory walk
 * stop.
 */
package com.daldedex.cleaner.biz_virus;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldedex.cleaner.pub.ui.CommonCleanActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ad.polling.AppUtils;
import ad.polling.CallbackRegistry;
import ad.polling.ClipboardHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import ad.polling.DensityUtils;
import com.daldedex.cleaner.R;
import common.FileCallback;
import ad.polling.BaseActivity;
import ad.polling.ResultNavigator;
import kotlin.jvm.internal.Intrinsics;
import ad.polling.OneTimeFlags;
import ad.polling.PermissionChecker;
import ad.polling.PrefStore;
import common.ProgressAnimatorListener;
import ad.polling.ResultCodeMapper;
import common.RiskItem;
import common.RiskType;
import common.ScanLayoutListener;
import common.SlideUpAnimationListener;
import common.StoragePermissionCallback;
import ad.polling.StringChecks;
import ad.polling.TaskExecutor;

@Route(path = "/antivirus/scan")
public final class VirusMainActivity extends BaseActivity {
    /**
     * Singleton wrapper whose methods just forward to the static debug flag and package count.
     */
    public static final VirusMainActivity.Companion Companion = new VirusMainActivity.Companion(null);

    public static final boolean DEBUG = false;
    /**
     * Static, so it is shared by every instance; it keeps its previous value (0 at first) until
     * loadPackageCount finishes, and whenever the package list comes back null.
     */
    public static int packageCount;

    public ValueAnimator progressAnimator;
    /**
     * True means the clipboard held no text, so buildItems adds no PASTE item.
     */
    public boolean pasteSafe;
    public boolean addressSafe;
    /**
     * This flag and addressSafe come from OneTimeFlags in loadRiskFlags and default to false.
     */
    public boolean protectSafe;

    /**
     * Written on the main thread in onDestroy and read by scanDirectory on whatever thread runs
     * the walk, so the walk stops at its next check.
     */
    public boolean destroyed;

    /**
     * Bound to the main looper and exposed through getHandler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-empty clipboard text counts as a risk. For example, clipboard "abc" stores "virus_paste"
     * as false and sets pasteSafe false, so buildItems later adds a PASTE item. With no text, both
     * become true.
     */
    public static final void initData(VirusMainActivity activity) {
        if (DEBUG) {
            Log.d("VirusMainActivity", Intrinsics.stringPlus("initData: get text paste content ", (Object) ClipboardHelper.getText()));
        }
        if (!StringChecks.isEmpty(ClipboardHelper.getText())) {
            OneTimeFlags.setFlag("virus_paste", false);
            activity.pasteSafe = false;
        } else {
            OneTimeFlags.setFlag("virus_paste", true);
            activity.pasteSafe = true;
        }
    }

    // The scan steps are shown one after another: net, risk, virus, privacy, ad.
    public static final void scanRisk(VirusMainActivity activity) {
        RelativeLayout layout_virus_scan_risk = activity.findViewById(R.id.layout_virus_scan_risk);

        ProgressBar progressBar = activity.findViewById(R.id.pb_virus_scan_risk);
        AppCompatImageView iv_virus_scan_risk_done = activity.findViewById(R.id.iv_virus_scan_risk_done);
        // scanVirus is passed as the continuation, so the virus step is queued behind this step's
        // slide-up.
        activity.showScanStep(layout_virus_scan_risk, progressBar, iv_virus_scan_risk_done, () -> scanVirus(activity));
    }

    public static final void scanVirus(VirusMainActivity activity) {
        RelativeLayout layout_virus_scan_virus = activity.findViewById(R.id.layout_virus_scan_virus);

        ProgressBar progressBar = activity.findViewById(R.id.pb_virus_scan_virus);
        AppCompatImageView iv_virus_scan_virus_done = activity.findViewById(R.id.iv_virus_scan_virus_done);
        activity.showScanStep(layout_virus_scan_virus, progressBar, iv_virus_scan_virus_done, () -> scanPrivacy(activity));
    }

    public static final void scanPrivacy(VirusMainActivity activity) {
        RelativeLayout layout_virus_scan_privacy = activity.findViewById(R.id.layout_virus_scan_privacy);

        ProgressBar progressBar = activity.findViewById(R.id.pb_virus_scan_privacy);
        AppCompatImageView iv_virus_scan_privacy_done = activity.findViewById(R.id.iv_virus_scan_privacy_done);
        activity.showScanStep(layout_virus_scan_privacy, progressBar, iv_virus_scan_privacy_done, () -> scanAd(activity));
    }

    public static final void scanAd(VirusMainActivity activity) {
        RelativeLayout layout_virus_scan_ad = activity.findViewById(R.id.layout_virus_scan_ad);

        ProgressBar progressBar = activity.findViewById(R.id.pb_virus_scan_ad);
        AppCompatImageView iv_virus_scan_ad_done = activity.findViewById(R.id.iv_virus_scan_ad_done);
        // Last step of the chain: the null callback means no further step follows.
        activity.showScanStep(layout_virus_scan_ad, progressBar, iv_virus_scan_ad_done, null);
    }

    /**
     * Adds one item for each false flag, in the fixed order protect, paste, address. For example,
     * protectSafe true, pasteSafe false and addressSafe false give [PASTE, ADDRESS].
     * openDetailOrResult calls this only when at least one flag is false, so the detail screen
     * receives one to three items.
     */
    public final List<RiskItem> buildItems() {
        List<RiskItem> items = new ArrayList<>();
        if (!protectSafe) {
            RiskItem item = new RiskItem();
            item.setType(RiskType.PROTECT);
            item.setTitle("【安全建议】开启实时防护");
            item.setDescription("自动扫描新安装的应用，实时拦截恶意应用");
            item.setIconRes(R.drawable.virus_icon_open_protect_ic);
            items.add(item);
        }
        if (!pasteSafe) {
            RiskItem item = new RiskItem();
            item.setType(RiskType.PASTE);
            item.setTitle("【隐私保护】剪贴板隐私保护");
            item.setDescription("清空并加固剪贴板信息，防止账号、验证码等隐私泄露");
            item.setIconRes(R.drawable.virus_icon_shear_plate_ic);
            items.add(item);
        }
        if (!addressSafe) {
            RiskItem item = new RiskItem();
            item.setType(RiskType.ADDRESS);
            item.setTitle("【安全建议】优化通讯录");
            item.setDescription("优化通讯录存储结构，防止通讯录信息泄露");
            item.setIconRes(R.drawable.virus_icon_address_book_ic);
            items.add(item);
        }

        return items;
    }

    /**
     * Does blocking package-manager work, so it is run through TaskExecutor by
     * loadPackageCountInBackground.
     */
    public static final void loadPackageCount() {
        List<PackageInfo> packages = AppUtils.getInstalledPackages(true);
        if (packages != null) {
            packageCount = packages.size();
        }
    }

    public static final int getPackageCount() {
        return packageCount;
    }

    public final void startStorageScan() {
        // Without storage permission no walk starts and nothing else takes its place.
        if (PermissionChecker.hasPermission(AppUtils.getContext(), CallbackRegistry.STORAGE)) {
            TaskExecutor.getInstance().execute(new StoragePermissionCallback(this));
        }
    }

    public final void postInitData() {
        // Posting to the decor view runs initData after the main-thread work already queued, not
        // during this call.
        this.getWindow().getDecorView().post(() -> initData(this));
    }

    public final void scanNet() {
        RelativeLayout layout_virus_scan_net = findViewById(R.id.layout_virus_scan_net);

        ProgressBar progressBar = findViewById(R.id.pb_virus_scan_net);
        AppCompatImageView virus_scan_net_done = findViewById(R.id.virus_scan_net_done);
        this.showScanStep(layout_virus_scan_net, progressBar, virus_scan_net_done, () -> scanRisk(this));
    }

    public final void loadPackageCountInBackground() {
        TaskExecutor.getInstance().execute(VirusMainActivity::loadPackageCount);
    }

    /**
     * True if any of the three checks is still unsafe; this decides between the detail screen and
     * the result screen.
     */
    public final boolean hasUnresolvedRisk() {
        return !addressSafe || !protectSafe || !pasteSafe;
    }

    public final void finishToCommonClean() {
        // ResultNavigator.openResult runs even when the activity is already finishing; only the hand-off below
        // is skipped.
        ResultNavigator.openResult(this, ResultCodeMapper.mapErrorCode(31, getOpenType()));
        if (!isFinishing()) {
            Bundle bundle = new Bundle();
            // The current time is stored under this key before the result screen starts.
            PrefStore.putLong("key_last_cool_down_time", System.currentTimeMillis());
            bundle.putString("common_clean_arg_nav_title", this.getString(R.string.virus_title));
            bundle.putString("common_clean_arg_title", this.getString(R.string.virus_result_summary));
            // Uses whatever packageCount holds right now; if the background count has not
            // finished, the summary shows 0 or an earlier value.
            bundle.putString("common_clean_arg_summary", this.getString(R.string.virus_result_title, packageCount));
            bundle.putInt("key_module_type", 9);
            bundle.putInt("args_open_type_i", getOpenType());
            CommonCleanActivity.Companion.start(bundle, this.getPageName(), getRootSource());
            // Finishing removes this screen from the back stack, so Back does not return to the
            // scan.
            this.finish();
        }

    }

    public final void loadRiskFlags() {
        // The clipboard check is deferred to the decor view's queue, so pasteSafe is still false
        // when this method returns and is set on a later main-thread pass.
        postInitData();
        // A missing flag reads as false, so on first run both protection and address-book items
        // appear.
        protectSafe = OneTimeFlags.getFlag("virus_protect", false);
        addressSafe = OneTimeFlags.getFlag("virus_address", false);
    }

    public final void openDetailOrResult() {
        if (this.hasUnresolvedRisk()) {
            Intent intent = new Intent(this, VirusDetailActivity.class);
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the cast holds for the list that buildItems returns.
            bundle.putSerializable("virus_data", (Serializable) this.buildItems());
            bundle.putInt("args_open_type_i", getOpenType());
            intent.putExtra("FROM_SOURCE", getPageName());
            intent.putExtra("ROOT_FROM_SOURCE", getRootSource());
            intent.putExtras(bundle);
            startActivity(intent);
            // Both branches close this screen: this one directly, the other through
            // finishToCommonClean when the activity is not already finishing.
            finish();
        } else {
            this.finishToCommonClean();
        }
    }

    public final void startProgressAnimation() {
        // Counts 0 to 100 over 7500 ms with a linear interpolator, so the percent rises by about
        // one every 75 ms.
        this.progressAnimator = ValueAnimator.ofInt(0, 100);
        ValueAnimator animator = this.progressAnimator;
        if (animator != null) {
            animator.setDuration(7500L);
        }

        animator = this.progressAnimator;
        if (animator != null) {
            animator.setInterpolator(new LinearInterpolator());
        }

        animator = this.progressAnimator;
        if (animator != null) {
            animator.addUpdateListener(animation -> updatePercent(this, animation));
        }

        animator = this.progressAnimator;
        if (animator != null) {
            // ProgressAnimatorListener is attached for lifecycle events; the update listener above
            // only refreshes the percent text.
            animator.addListener(new ProgressAnimatorListener(this));
        }

        animator = this.progressAnimator;
        if (animator != null) {
            animator.start();
        }

    }

    public final void initNavBar() {
        ((TextView) findViewById(R.id.tv_nav_bar)).setText(this.getString(R.string.virus_title));
        // Any tap on the nav bar finishes the activity; onNavBack ignores the view.
        findViewById(R.id.nav_bar).setOnClickListener(view -> onNavBack(this, view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_virus_main);
        this.initNavBar();
        // Flags are read before scanning starts, so buildItems sees protectSafe and addressSafe
        // already loaded.
        this.loadRiskFlags();
        ((LottieAnimationView) findViewById(R.id.lottie_anim)).playAnimation();
        this.startStorageScan();
        // The net step is triggered through ScanLayoutListener on this layout's global-layout
        // events, so it waits until the view tree has been laid out.
        findViewById(R.id.layout_virus_scan_net).getViewTreeObserver().addOnGlobalLayoutListener(new ScanLayoutListener(this));
        this.loadPackageCountInBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Lottie view and the progress animator, then dropping their listeners,
        // stops updatePercent and ProgressAnimatorListener from running against a destroyed
        // screen.
        LottieAnimationView lottieView = findViewById(R.id.lottie_anim);
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }

        ValueAnimator animator = this.progressAnimator;
        if (animator != null) {
            animator.cancel();
        }

        animator = this.progressAnimator;
        if (animator != null) {
            animator.removeAllUpdateListeners();
        }

        animator = this.progressAnimator;
        if (animator != null) {
            animator.removeAllListeners();
        }

        // Set last; the directory walk sees it at its next check and returns.
        this.destroyed = true;
    }

    public static final void setDestroyed(VirusMainActivity activity, boolean value) {
        activity.destroyed = value;
    }

    public static final void updatePercent(VirusMainActivity activity, ValueAnimator animation) {
        // ValueAnimator.ofInt yields Integer values, so the text reads like "42%".
        Object currentValue = animation.getAnimatedValue();
        ((AppCompatTextView) activity.findViewById(R.id.tv_percent)).setText(currentValue + "%");
    }

    public final void showScanStep(final View root, View progress, View done, Runnable callback) {
        // The root is made visible first so the slide-up is seen; the listener receives the
        // progress and done views for the step's completion state.
        root.setVisibility(View.VISIBLE);
        slideUp(root, new SlideUpAnimationListener(this, progress, done, root, callback));
    }

    public final ObjectAnimator slideUp(final View view, Animator.AnimatorListener listener) {
        // Starts the view 100 dp below its place and moves it to 0 over 500 ms; the animator is
        // already running when returned.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationY", new float[]{(float) DensityUtils.dpToPx(100.0F), 0.0F}));
        animator.setDuration(500L);
        animator.addListener(listener);
        animator.start();
        return animator;
    }

    // Walks the directory tree, reporting each entry on the main thread until the activity is destroyed.
    public final void scanDirectory(String path, FileCallback callback) {
        // A null or empty path ends the walk at once.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);

        try {
            if (!file.exists()) {
                return;
            }

            if (this.destroyed) {
                return;
            }

            // listFiles returns null for non-directories or unreadable paths; both that and an
            // empty directory end this level.
            File[] files = file.listFiles();

            if (files != null) {
                if (files.length == 0) {
                    return;
                }
            } else {
                return;
            }

            int index = 0;

            for (int count = files.length; index < count; ++index) {
                File f = files[index];
                if (f.isDirectory()) {
                    // Depth-first: a directory's contents are walked, and reported, before the
                    // directory entry itself is reported.
                    this.scanDirectory(f.getPath(), callback);

                }

                // Paces the walk at 50 ms per entry, so 200 entries take at least 10 s. It sleeps
                // the calling thread, so running the walk on the main thread would block the UI.
                SystemClock.sleep(50L);

                // After a nested call returns, this check (after one more sleep) unwinds the outer
                // levels too.
                if (this.destroyed)
                    return;

                if (callback != null) {
                    // The callback always runs on the main thread through the app's main handler,
                    // one post per entry.
                    AppUtils.getMainHandler().post(() -> notifyFileFound(callback, f));
                }
            }

        } catch (Exception e) {
            // Any exception ends only the current level; a parent level resumes with its next
            // entry.
            e.printStackTrace();
        }

    }

    public static final int getCompanionPackageCount() {
        return Companion.getPackageCount();
    }

    public static final boolean isDebugMode() {
        return DEBUG;
    }

    @Override
    public String getPageName() {
        return "virus_main_page";
    }

    /**
     * Static accessor exposing the main-thread handler to other classes.
     */
    public static final Handler getHandler(VirusMainActivity virusMainActivity) {
        return virusMainActivity.mainHandler;
    }

    /**
     * Static bridge so other classes can trigger the detail-or-result routing.
     */
    public static final void openResult(VirusMainActivity virusMainActivity) {
        virusMainActivity.openDetailOrResult();
    }

    public static final void runNetScan(VirusMainActivity virusMainActivity) {
        virusMainActivity.scanNet();
    }

    /**
     * Static bridge to start the 7.5 s progress animation.
     */
    public static final void runProgressAnimation(VirusMainActivity virusMainActivity) {
        virusMainActivity.startProgressAnimation();
    }

    /**
     * Runs on the main thread when posted from scanDirectory.
     */
    public static final void notifyFileFound(FileCallback callback, File file) {
        callback.onFileFound(file);
    }

    public static final void onNavBack(VirusMainActivity activity, View view) {
        activity.finish();
    }

    public static final class Companion {
        public final boolean isDebug() {
            return VirusMainActivity.isDebugMode();
        }

        public final int getPackageCount() {
            return VirusMainActivity.getPackageCount();
        }

        public Companion() {
        }

        /**
         * Kotlin-style synthetic constructor; the marker is ignored and the plain constructor
         * runs.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
