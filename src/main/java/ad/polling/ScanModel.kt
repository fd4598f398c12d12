/*
 * Hosts the messaging-app scan screen. It builds a multi-type list adapter over itemList, starts
 * WxCleanScanPresenter in the background, and exposes its state to the presenter through the
 * companion's static accessors. As files are found, their lengths add up in headerItem, and the
 * size text is refreshed by posts to the main thread, with at most one post pending at a time.
 * When the scan ends, onScanFinished shows the final size, the list and the clean button. The
 * button deletes the paths stored under two keys of rubbishMap and closes the screen.
 */
package ad.polling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldedex.cleaner.R
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The WeChat scan page: the header counts what the scan (WxCleanScanPresenter) finds; then the
 * groups (garbage, mini program, chat) and the clean button show.
 */
class ScanModel : Fragment() {
    /**
     * Keyed by rubbish type. clean reads only the lists under its two keys.
     */
    val rubbishMap: MutableMap<String, List<String>> = ConcurrentHashMap()
    val itemList = ArrayList<MultiItemEntity>()
    /**
     * Starts as a copy of whatever itemList holds when the view is made, and the presenter reaches
     * it through getPendingItems.
     */
    var pendingItems = ArrayList<MultiItemEntity>()
    val headerItem = HeaderItem()
    var garbageItem: ScanSubItemWrapper? = null
    var miniProgramItem: ScanSubItemWrapper? = null
    var adapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>? = null
    /**
     * True while a header refresh is posted but has not yet run, so a burst of found files leads
     * to a single post.
     */
    @Volatile
    var headerPosted = false

    /**
     * Its fields are added to by updateHeaderSize and read by showHeader on the main thread, so
     * both are volatile.
     */
    class HeaderItem {
        @Volatile
        var size = 0L
        @Volatile
        var done = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wx_clean_scan, container, false)
        // Types 1 and 2 share one row layout. bindRow hides the check box for type 2 because no
        // checked value is passed for it.
        adapter = object : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(itemList) {
            init {
                addItemType(0, R.layout.item_wx_clean_detail_group)
                addItemType(1, R.layout.item_wx_clean_scan_row)
                addItemType(2, R.layout.item_wx_clean_scan_row)
            }

            // Every entry must implement WxCleanDetailEntry, or this cast throws.
            override fun convert(helper: BaseViewHolder, item: MultiItemEntity) = (item as WxCleanDetailEntry).bind(helper, this)
        }
        // The list stays hidden while the presenter changes it in the background.
        view.findViewById<RecyclerView>(R.id.rv_wx_clean_scan).let { it.layoutManager = LinearLayoutManager(context); it.adapter = adapter }
        pendingItems = ArrayList(itemList)
        // A new scan starts every time the view is created.
        TaskExecutor.getInstance().execute(WxCleanScanPresenter(this))
        return view
    }

    /**
     * When this is false, requireView in onScanFinished throws.
     */
    fun isPageAlive() = isAdded && view != null

    /** The clean button: deletes the checked rows' files (garbage and icons) and ends as an empty scan does. */
    fun clean() {
        // Only the garbage and icon lists are deleted, and a key with no list is skipped. Chat
        // files are left alone.
        listOf("rubbish_type_rubbish", "rubbish_type_wechat_icon").forEach { rubbishMap[it]?.forEach { path -> ScanManager.delete(File(path)) } }
        // Stores the clean time under the same key that is passed to the report.
        PrefStore.putLong("key_last_wx_clean_time", System.currentTimeMillis())
        EventTracker.report("wx_clean_scan_page", "wx_clean_scan_page", "key_last_wx_clean_time", "/wxclean/scan",
            R.string.wx_clean_title, R.string.common_clean_result_content, R.string.wxclean_result_clean_summary, 4)
        // activity is null once the fragment is detached, and then nothing is closed.
        activity?.finish()
    }

    fun showHeader() {
        // The flag is cleared before the size is read, so a file found afterwards posts a fresh
        // refresh.
        headerPosted = false
        view?.findViewById<TextView>(R.id.tv_wx_clean_scan_size)?.text = formatSize(headerItem.size)
    }

    companion object {
        /**
         * Joins the number and unit parts of the formatted size with no space between them.
         */
        @JvmStatic
        fun formatSize(bytes: Long) = AppUtils.formatSize(bytes, true).let { "${it.first}${it.second}" }

        /** Binds a row of item_wx_clean_scan_row; the check box shows when checked is given. */
        @JvmStatic
        fun bindRow(holder: BaseViewHolder, icon: Int, title: Int, summary: Int, size: Long, checked: Boolean?) {
            holder.getView<TextView>(R.id.tv_wx_scan_title).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            holder.setText(R.id.tv_wx_scan_title, holder.itemView.context.getString(title))
                .setText(R.id.tv_wx_scan_summary, holder.itemView.context.getString(summary))
                .setText(R.id.tv_wx_scan_size, formatSize(size))
            // A null checked value hides the box and leaves it unchecked. True or false shows the
            // box with that state.
            holder.getView<CheckBox>(R.id.cb_wx_scan).visibility = if (checked == null) View.GONE else View.VISIBLE
            holder.getView<CheckBox>(R.id.cb_wx_scan).isChecked = checked == true
        }

        @JvmStatic
        fun getRubbishMap(model: ScanModel) = model.rubbishMap

        /** As a list of Any: the presenter adds its groups typed as AbstractExpandableItem. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun getItemList(model: ScanModel) = model.itemList as MutableList<Any>

        @JvmStatic
        fun getPendingItems(model: ScanModel) = model.pendingItems

        @JvmStatic
        fun getHeaderItem(model: ScanModel) = model.headerItem

        @JvmStatic
        fun getGarbageItem(model: ScanModel) = model.garbageItem

        @JvmStatic
        fun setGarbageItem(model: ScanModel, item: ScanSubItemWrapper) {
            model.garbageItem = item
        }

        @JvmStatic
        fun getMiniProgramItem(model: ScanModel) = model.miniProgramItem

        @JvmStatic
        fun setMiniProgramItem(model: ScanModel, item: ScanSubItemWrapper) {
            model.miniProgramItem = item
        }

        @JvmStatic
        fun getAdapter(model: ScanModel) = model.adapter

        /** A file found while scanning: its length joins the header. */
        @JvmStatic
        fun updateHeaderSize(model: ScanModel, length: Long) {
            // The length is added before the flag is tested, so a length added while a refresh is
            // pending still shows when that refresh runs.
            model.headerItem.size += length
            if (!model.headerPosted) {
                model.headerPosted = true
                // Posting keeps the text change on the main thread. showHeader resets the flag.
                AppUtils.getMainHandler().post { model.showHeader() }
            }
        }

        @JvmStatic
        fun onScanFinished(model: ScanModel, size: Long) {
            // Throws if the view is gone, so this must be called only while isPageAlive holds.
            val view = model.requireView()
            model.showHeader()
            view.findViewById<TextView>(R.id.tv_wx_clean_scan_state).text = model.getString(R.string.wx_clean_scan_done, formatSize(size))
            // The list and the clean button become visible only here, once the scan is done.
            view.findViewById<View>(R.id.rv_wx_clean_scan).visibility = View.VISIBLE
            view.findViewById<View>(R.id.btn_wx_clean_new_scan_clean).apply { visibility = View.VISIBLE; setOnClickListener { model.clean() } }
        }
    }
}
