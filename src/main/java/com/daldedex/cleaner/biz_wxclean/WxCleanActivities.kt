/*
 * Holds the scan page and four detail pages that share one layout. WxCleanScanActivity only places
 * a ScanModel fragment in the content frame. Each detail page gives WxCleanDetailActivity its
 * title, whether it uses a grid and an adapter constructor. onCreate wires a three-column
 * GridLayoutManager, runs load on TaskExecutor and hands the result to the adapter in onResult.
 * Each load builds a header and its groups from RubbishScanner lists and passes them through
 * items, which adds the non-empty groups' totals to the header.
 */
package com.daldedex.cleaner.biz_wxclean

import ad.polling.FileListFragment
import ad.polling.BaseActivity
import ad.polling.RubbishScanner
import ad.polling.ScanModel
import ad.polling.TaskExecutor
import ad.polling.WxCleanDetailEntry
import ad.polling.WxCleanFileDetailGroupItem
import ad.polling.WxCleanFileDetailHeaderItem
import ad.polling.WxCleanImageDetailGroupItem
import ad.polling.WxCleanImageDetailHeaderItem
import ad.polling.WxCleanVideoDetailGroupItem
import ad.polling.WxCleanVideoDetailHeaderItem
import ad.polling.WxCleanVoiceDetailGroupItem
import ad.polling.WxCleanVoiceDetailHeaderItem
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldedex.cleaner.R
import com.daldedex.cleaner.biz_wxclean.adapter.file.WxCleanFileDetailAdapter
import com.daldedex.cleaner.biz_wxclean.adapter.image.WxCleanImageDetailAdapter
import com.daldedex.cleaner.biz_wxclean.adapter.video.WxCleanVideoDetailAdapter
import com.daldedex.cleaner.biz_wxclean.adapter.voice.WxCleanVoiceDetailAdapter

/** Route /wxclean/scan: hosts the WeChat scan page. */
class WxCleanScanActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_clean)
        findViewById<TextView>(R.id.tv_wx_clean_title).setText(R.string.wx_clean_title)
        // On a restore the fragment manager brings back the ScanModel itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_wx_clean_content, ScanModel()).commit()
        }
    }

    override fun getPageName() = "wx_clean_scan_page"
}

/**
 * A WeChat detail page: its files, walked in the background, listed under a header in groups
 * (groups without files left out); with grid, files sit three to a row.
 */
abstract class WxCleanDetailActivity(
    val titleId: Int, val grid: Boolean,
    val createAdapter: (MutableList<MultiItemEntity>) -> BaseQuickAdapter<MultiItemEntity, BaseViewHolder>
) : BaseActivity() {
    /**
     * Set in onCreate before the span lookup or the background task can read it.
     */
    lateinit var adapter: BaseQuickAdapter<MultiItemEntity, BaseViewHolder>

    /** The header, then the groups; runs in the background. */
    abstract fun load(): List<MultiItemEntity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_clean)
        findViewById<TextView>(R.id.tv_wx_clean_title).setText(titleId)
        adapter = createAdapter(ArrayList())
        val manager = GridLayoutManager(this, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Only items of view type 2 on a grid page take one of the three columns; everything
            // else spans all three. For example, seven such items in a row of the list lay out as
            // rows of 3, 3 and 1.
            override fun getSpanSize(position: Int) = if (grid && adapter.getItemViewType(position) == 2) 1 else 3
        }
        findViewById<RecyclerView>(R.id.rv_wx_clean).let { it.layoutManager = manager; it.adapter = adapter }
        TaskExecutor.getInstance().execute(object : TaskExecutor.ResultCallback<List<MultiItemEntity>>() {
            // load runs off the main thread here; its list reaches the adapter only in onResult.
            override fun doInBackground() = load()

            override fun onResult(result: List<MultiItemEntity>) {
                adapter.setNewData(result)
                // Groups are expandable entries, so their files show only once expandAll opens
                // each group.
                adapter.expandAll()
            }
        })
    }

    /** The header, counting the files of the groups, then the groups that hold files. */
    fun items(header: WxCleanDetailEntry.Header, vararg groups: WxCleanDetailEntry.Group): List<MultiItemEntity> {
        val items = mutableListOf<MultiItemEntity>(header)
        // Empty groups are dropped before counting, so they add neither a row nor anything to the
        // header.
        for (group in groups.filter { it.subItems.isNotEmpty() }) {
            // Totals add onto what the header already holds. For example, groups of 4 and 2 files
            // with sizes 10 and 5 take a header from zero to count 6 and size 15.
            header.count += group.subItems.size
            header.size += group.size
            items.add(group)
        }
        return items
    }
}

class WxCleanVideoDetailActivity :
    WxCleanDetailActivity(R.string.wx_clean_new_scan_style_nav_title_video, true, ::WxCleanVideoDetailAdapter) {
    /**
     * Three groups in a fixed order; items leaves out any that comes back empty.
     */
    override fun load() = items(WxCleanVideoDetailHeaderItem(getString(titleId)),
        WxCleanVideoDetailGroupItem("聊天视频", RubbishScanner.chatVideo()),
        WxCleanVideoDetailGroupItem("拍摄的视频", RubbishScanner.captureVideo()),
        WxCleanVideoDetailGroupItem("保存的视频", RubbishScanner.savedVideo()))
}

class WxCleanImageDetailActivity :
    WxCleanDetailActivity(R.string.wx_clean_new_scan_style_nav_title_image, true, ::WxCleanImageDetailAdapter) {
    override fun load() = items(WxCleanImageDetailHeaderItem(getString(titleId)),
        WxCleanImageDetailGroupItem("聊天图片", RubbishScanner.chatImage()),
        WxCleanImageDetailGroupItem("拍摄的图片", RubbishScanner.captureImage()),
        WxCleanImageDetailGroupItem("保存的图片", RubbishScanner.savedImage()))
}

/** The title bar's 按时间 shows the same files grouped by age. */
class WxCleanFileDetailActivity :
    WxCleanDetailActivity(R.string.wx_clean_new_scan_style_nav_title_file, false, ::WxCleanFileDetailAdapter) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.tv_wx_clean_action).let { byAge ->
            byAge.visibility = View.VISIBLE
            byAge.setOnClickListener {
                // The file list covers the detail list in the content frame; addToBackStack lets
                // back remove it and return to the groups.
                supportFragmentManager.beginTransaction().add(R.id.fl_wx_clean_content,
                    FileListFragment.newInstance("文件位置：tencent/MicroMsg/Download")).addToBackStack(null).commit()
            }
        }
    }

    override fun load() = items(WxCleanFileDetailHeaderItem(getString(titleId)),
        WxCleanFileDetailGroupItem("接收的文件", RubbishScanner.receiveFiles()))
}

class WxCleanVoiceDetailActivity :
    WxCleanDetailActivity(R.string.wx_clean_new_scan_style_nav_title_voice, false, ::WxCleanVoiceDetailAdapter) {
    /**
     * There is a single group, so the page shows only the header when chatVoice finds nothing.
     */
    override fun load() = items(WxCleanVoiceDetailHeaderItem(getString(titleId)),
        WxCleanVoiceDetailGroupItem("语音消息", RubbishScanner.chatVoice()))
}
