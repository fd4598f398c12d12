/*
 * Base screen showing the outcome of a clean: onCreate reads the module type, titles and an ad
 * flag from the intent, then fills a JunkListAdapter with one summary header and, for supported
 * types, a native ad. The type and openType() pick the ad slots through ResultCodeMapper, and the
 * same slots feed the analytics cache flags. Leaving finishes the screen and then either shows a
 * cached interstitial or, when hasAd is set, posts 103 to key_main_notify. Subclasses can change
 * the header text later through setSummary.
 */
package com.daldedex.cleaner.pub.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldedex.cleaner.R
import com.daldedex.cleaner.ui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import ad.polling.AdCache
import ad.polling.AdCallback
import ad.polling.AdManager
import ad.polling.AppUtils
import ad.polling.CleanBaseActivity
import ad.polling.CleanResultHeaderModel
import ad.polling.ClickListener
import ad.polling.DensityUtils
import ad.polling.JunkListAdapter
import ad.polling.NativeAdCallback
import ad.polling.RendererRegistry
import ad.polling.ResultCodeMapper
import ad.polling.SummaryItem

@SuppressLint("LongLogTag")
abstract class CommonCleanResultActivity : CleanBaseActivity() {

    /**
     * Taken from key_module_type, 0 when absent; decides ad support and, with openType(), the ad
     * slots.
     */
    var type: Int = 0
        private set
    /**
     * Set from the intent, by setHasAd, or just before an interstitial is shown; onBackPressed
     * uses it to choose between loading an ad and posting the notification.
     */
    private var hasAd = false
    /**
     * Created in onCreate, so setSummary before that does nothing.
     */
    private var summaryItem: SummaryItem? = null

    open fun setSummary(summary: String) {
        summaryItem?.update(summary)
    }

    fun setHasAd(hasAd: Boolean) {
        this.hasAd = hasAd
    }

    /**
     * Records 1 or 0 for whether the interstitial slot (ad_cache_i) and the native slot
     * (ad_cache_n) are cached; event must be non-null or the !! throws.
     */
    override fun fillAnalytics(event: HashMap<String, Any>?) {
        val interstitialCached = if (AdCache.isCached(
                ResultCodeMapper.mapErrorCode(
                    type,
                    openType()
                )
            )
        ) 1 else 0

        val nativeCached = if (AdManager.getInstance(AppUtils.getContext())
                .isCached(ResultCodeMapper.mapWarningCode(type, openType()))
        ) 1 else 0

        event!!["ad_cache_i"] = interstitialCached
        event["ad_cache_n"] = nativeCached
    }

    override fun pageName(): String {
        return "common_clean_result_page"
    }

    override fun onPageReady() {

    }

    /**
     * True only for types 1 through 9 and 11; 0, 10 and any other value skip both ad paths.
     */
    fun supportsAd(): Boolean {
        return type == 8
                || type == 5
                || type == 4
                || type == 3
                || type == 2
                || type == 7
                || type == 9
                || type == 1
                || type == 6
                || type == 11
    }

    /**
     * Shows the interstitial only when the slot is cached and get returns non-null; hasAd is set
     * before show, so a later back press posts the notification instead.
     */
    fun loadAd() {
        if (!supportsAd()) {
            return
        }

        val interstitialSlot = ResultCodeMapper.mapErrorCode(type, openType())
        if (AdCache.isCached(interstitialSlot)) {
            AdCache.get(interstitialSlot)?.let {
                setHasAd(true)
                it.show(this, AdCallback(this))
            }
        }
    }

    /**
     * finish runs first, so the ad or event follows while the screen closes; e.g. hasAd false with
     * type 3 shows a cached interstitial, while hasAd true posts 103.
     */
    override fun onBackPressed() {
        finish()
        if (!hasAd) {
            loadAd()
        } else {
            LiveEventBus.get("key_main_notify", Int::class.java).post(103)
        }
    }

    /**
     * Intent values are read before super.onCreate, so type and hasAd are set before the base
     * class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.type = intent.getIntExtra("key_module_type", 0)
        val navTitle: String? = intent.getStringExtra("common_clean_arg_nav_title")
        var title: String? = intent.getStringExtra("common_clean_arg_title")
        var summary: String? = intent.getStringExtra("common_clean_arg_summary")
        hasAd = intent.getBooleanExtra("common_clean_result_has_ad", false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_clean_result)

        if (debug) Log.d(TAG, "type: $type")

        if (!TextUtils.isEmpty(navTitle)) {
            findViewById<TextView>(R.id.tv_nav_bar).text = navTitle
        }

        findViewById<RelativeLayout>(R.id.nav_bar)
            .setOnClickListener {
                onBackPressed()
            }

        // An empty title falls back to the string resource and an empty summary to "", so the !!
        // when building the header cannot fail.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.common_clean_result_content)
        }

        if (TextUtils.isEmpty(summary)) {
            summary = ""
        }

        // openType 1 insets the content 100dp at top and bottom; the root's params must be
        // FrameLayout params or the cast throws.
        if (openType() == 1) {
            val params: FrameLayout.LayoutParams =
                findViewById<RelativeLayout>(R.id.layout_root).layoutParams as FrameLayout.LayoutParams
            params.topMargin = DensityUtils.dpToPx(100f)
            params.bottomMargin = params.topMargin
            findViewById<RelativeLayout>(R.id.layout_root)
                .layoutParams =
                params
        }

        findViewById<RecyclerView>(R.id.rv_clean_result)
            .layoutManager =
            RecyclerViewNoBugLinearLayoutManager(applicationContext)
        val junkListAdapter: JunkListAdapter = JunkListAdapter(applicationContext)
        findViewById<RecyclerView>(R.id.rv_clean_result).adapter = junkListAdapter

        val items = mutableListOf<Any>()
        val header: CleanResultHeaderModel = CleanResultHeaderModel(title!!, summary!!)
        // Kept in a field so setSummary can update the header after the list is shown.
        summaryItem = SummaryItem(header)
        items.add(summaryItem!!)
        junkListAdapter.setItems(items, true)

        RendererRegistry.getInstance().register(junkListAdapter, type, 1)

        junkListAdapter.setListener(ClickListener(this))

        bindNativeAd(junkListAdapter)

        if (debug) Log.d(TAG, "openType:${openType()}")
    }

    /**
     * Adds nothing when the type is unsupported or getNativeAd returns null for the mapped slot.
     */
    fun bindNativeAd(junkListAdapter: JunkListAdapter) {
        if (!supportsAd()) {
            return
        }

        val nativeAdType = ResultCodeMapper.mapWarningCode(type, openType())
        val nativeAdInfo = AdManager
            .getInstance(AppUtils.getContext())
            .getNativeAd(nativeAdType)

        nativeAdInfo?.let {
            junkListAdapter.addNativeAd(-1, NativeAdCallback(it, this, nativeAdType), true)
        }
    }

    companion object {
        private const val TAG = "CommonCleanResultActivity"

        @JvmField
        var debug = false
    }
}
