package ad.polling

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldedex.cleaner.R
import kotlin.jvm.internal.DefaultConstructorMarker

// The scan page's list entries (WxCleanScanPresenter makes them): group titles, checkable rows
// and chat rows.

/** A group title; its rows follow it once expanded. */
class ScanGroupItem(val title: Int) : AbstractExpandableItem<MultiItemEntity>(), WxCleanDetailEntry {
    override fun getItemType() = 0

    override fun bind(holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>) {
        holder.setText(R.id.tv_wx_detail_title, holder.itemView.context.getString(title)).setText(R.id.tv_wx_detail_info, "")
    }
}

/** A checkable row: icon, title, summary and the size of its files. Bit 32 of mask: checked takes its default, true. */
class ScanSubItemData(val icon: Int, val title: Int, val summary: Int, val size: Long, val page: ScanModel,
                      checked: Boolean, mask: Int, marker: DefaultConstructorMarker?) {
    val checked = mask and 32 != 0 || checked
}

class ScanSubItemWrapper(val data: ScanSubItemData) : WxCleanDetailEntry {
    override fun getItemType() = 1

    override fun bind(holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>) {
        ScanModel.bindRow(holder, data.icon, data.title, data.summary, data.size, data.checked)
    }
}

/** A chat row: the size of its files, and the detail page that lists them. */
class ScanNavItemData(val icon: Int, val title: Int, val summary: Int, val detailActivity: Class<*>, val size: Long) {
    fun open(context: Context) = context.startActivity(Intent(context, detailActivity))
}

/** A tap on a chat row opens its detail page. */
class ScanNavItem(val data: ScanNavItemData) : WxCleanDetailEntry {
    override fun getItemType() = 2

    override fun bind(holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>) {
        ScanModel.bindRow(holder, data.icon, data.title, data.summary, data.size, null)
        holder.itemView.setOnClickListener { data.open(it.context) }
    }
}
