/*
 * Renders the video detail list in a RecyclerView: init maps type 0 to the shared header layout, 1
 * to the shared group layout and 2 to the video grid layout, and convert casts each entity to its
 * matching item class and lets it bind itself with this adapter.
 */
package com.daldedex.cleaner.biz_wxclean.adapter.video

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldedex.cleaner.R
import ad.polling.WxCleanVideoDetailGridItem
import ad.polling.WxCleanVideoDetailGroupItem
import ad.polling.WxCleanVideoDetailHeaderItem

class WxCleanVideoDetailAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_wx_clean_detail_header)
        addItemType(1, R.layout.item_wx_clean_detail_group)
        addItemType(2, R.layout.item_wx_clean_detail_video_grid)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        // An entity whose itemType does not match its class fails the cast, and types other than 0
        // to 2 bind nothing.
        when (holder.itemViewType) {
            0 -> {
                (item as WxCleanVideoDetailHeaderItem).bind(holder, this)
            }

            1 -> {
                (item as WxCleanVideoDetailGroupItem).bind(holder, this)
            }

            2 -> {
                (item as WxCleanVideoDetailGridItem).bind(holder, this)
            }
        }
    }

    companion object
}
