package com.daldedex.cleaner.biz_wxclean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_wxclean.adapter.image.WxCleanImageDetailAdapter;

import java.util.List;

import ad.polling.RubbishScanner;
import ad.polling.WxCleanImageDetailGroupItem;
import ad.polling.WxCleanImageDetailHeaderItem;

public class WxCleanImageDetailActivity extends WxCleanDetailActivity {
    public WxCleanImageDetailActivity() {
        super(R.string.wx_clean_new_scan_style_nav_title_image, true, WxCleanImageDetailAdapter::new);
    }

    @Override
    protected List<MultiItemEntity> load() {
        return items(new WxCleanImageDetailHeaderItem(getString(title)),
                new WxCleanImageDetailGroupItem("聊天图片", RubbishScanner.chatImage()),
                new WxCleanImageDetailGroupItem("拍摄的图片", RubbishScanner.captureImage()),
                new WxCleanImageDetailGroupItem("保存的图片", RubbishScanner.savedImage()));
    }
}
