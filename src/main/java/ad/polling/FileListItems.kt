package ad.polling

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldedex.cleaner.R
import kotlin.jvm.internal.DefaultConstructorMarker
import java.io.File

// The file list by age (FileAgeGroupLoader makes these), and the file facts every WeChat list shows.

class FileInfo(val path: String, val name: String, val size: Long, val lastModified: Long)

object FileInfoFactory {
    @JvmStatic
    fun create(path: String) = File(path).let { FileInfo(path, it.name, it.length(), it.lastModified()) }
}

class TipEntity(val text: String)

/** A line of advice above the groups. */
class TipItem(val entity: TipEntity) : WxCleanDetailEntry {
    override fun getItemType() = 0

    override fun bind(holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>) {
        holder.setText(R.id.tv_wx_detail_title, entity.text).getView<View>(R.id.tv_wx_detail_info).visibility = View.GONE
    }
}

/** Bits 2 and 4 of mask: checkedCount and checked take their defaults, 0 and false. */
class AgeGroupEntity(val title: String, checkedCount: Int, checked: Boolean, mask: Int, marker: DefaultConstructorMarker?) {
    val checkedCount = if (mask and 2 != 0) 0 else checkedCount
    val checked = mask and 4 == 0 && checked
}

/** A group of files by age (三天内, 一周内, ...). */
class AgeGroupItem(val entity: AgeGroupEntity) : WxCleanDetailEntry.Group(entity.title, emptyList(), null)

/** Bit 4 of mask: checked takes its default, false. */
class FileItemEntity(val info: FileInfo, val group: AgeGroupItem, checked: Boolean, mask: Int, marker: DefaultConstructorMarker?) {
    val checked = mask and 4 == 0 && checked
}

class FileItem(val entity: FileItemEntity) : WxCleanDetailEntry.File(entity.info)
