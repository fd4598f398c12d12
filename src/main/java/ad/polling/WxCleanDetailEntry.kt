package ad.polling

import android.text.format.DateFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldedex.cleaner.R

/**
 * A row of the WeChat lists: a header (type 0), a group of files (type 1) or a file (type 2),
 * shown in the views tv_wx_detail_title and tv_wx_detail_info.
 */
interface WxCleanDetailEntry : MultiItemEntity {
    fun bind(holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>)

    fun show(holder: BaseViewHolder, title: String, count: Int, size: Long) {
        holder.setText(R.id.tv_wx_detail_title, title).setText(R.id.tv_wx_detail_info,
            holder.itemView.context.getString(R.string.wx_clean_detail_info, count, ScanModel.formatSize(size)))
    }

    /** The page's title with the number and size of the files listed under it. */
    open class Header(val title: String) : WxCleanDetailEntry {
        var count = 0
        var size = 0L

        override fun getItemType() = 0

        override fun bind(holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>) = show(holder, title, count, size)
    }

    /** With a row made by child for each of paths. */
    open class Group(val title: String, paths: List<String>, child: ((FileInfo) -> File)?) :
        AbstractExpandableItem<MultiItemEntity>(), WxCleanDetailEntry {
        init {
            for (path in paths) addSubItem(child!!(FileInfoFactory.create(path)))
        }

        val size get() = subItems.sumOf { (it as File).info.size }

        override fun getItemType() = 1

        override fun bind(holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>) = show(holder, title, subItems.size, size)
    }

    open class File(val info: FileInfo) : WxCleanDetailEntry {
        override fun getItemType() = 2

        override fun bind(holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>) {
            holder.setText(R.id.tv_wx_detail_title, info.name).setText(R.id.tv_wx_detail_info,
                ScanModel.formatSize(info.size) + "  " + DateFormat.format("yyyy-MM-dd", info.lastModified))
        }
    }
}
