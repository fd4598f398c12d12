/*
 * Fragment that lists files by age group and switches an empty view on and off. onCreateView
 * builds a multi-type adapter whose rows bind themselves and ties the empty-view check to data
 * changes. It then hands the fragment to FileAgeGroupLoader on TaskExecutor. The companion gives
 * static access to the tip, the adapter and the empty view.
 */
package ad.polling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldedex.cleaner.R
import com.daldedex.cleaner.pub.ui.widget.EmptyView

/**
 * The received files grouped by age (FileAgeGroupLoader); the empty view shows while no group
 * is listed. The argument "tip" adds a line above the groups.
 */
class FileListFragment : Fragment() {
    /**
     * Set only in onCreateView; reading either field earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
    lateinit var emptyView: EmptyView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wx_clean_file_list, container, false)
        emptyView = view.findViewById(R.id.ev_wx_clean_file_list)
        adapter = object : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
            init {
                // Item types 0, 1 and 2 pick the header, group and file layouts; TipItem reports
                // type 0.
                addItemType(0, R.layout.item_wx_clean_detail_header)
                addItemType(1, R.layout.item_wx_clean_detail_group)
                addItemType(2, R.layout.item_wx_clean_detail_file)
            }

            // Every item must be a WxCleanDetailEntry, which binds its own row; any other type
            // fails the cast.
            override fun convert(helper: BaseViewHolder, item: MultiItemEntity) = (item as WxCleanDetailEntry).bind(helper, this)
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Only onChanged is handled, so this is rechecked on whole-list notifications. The
                // empty view shows while no AgeGroupItem is in the data, even if a tip row is.
                emptyView.visibility = if (adapter.data.none { it is AgeGroupItem }) View.VISIBLE else View.GONE
            }
        })
        view.findViewById<RecyclerView>(R.id.rv_wx_clean_file_list).let { it.layoutManager = LinearLayoutManager(context); it.adapter = adapter }
        TaskExecutor.getInstance().execute(FileAgeGroupLoader(this))
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(tip: String) = FileListFragment().apply { arguments = Bundle().apply { putString("tip", tip) } }

        @JvmStatic
        fun addTip(fragment: FileListFragment, list: MutableList<MultiItemEntity>) {
            // Adds nothing when the arguments or the tip are missing.
            fragment.arguments?.getString("tip")?.let { list.add(TipItem(TipEntity(it))) }
        }

        @JvmStatic
        fun getAdapter(fragment: FileListFragment) = fragment.adapter

        @JvmStatic
        fun getEmptyView(fragment: FileListFragment) = fragment.emptyView
    }
}
