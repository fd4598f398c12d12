package com.daldedex.cleaner.biz_wxclean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_wxclean.adapter.video.WxCleanVideoDetailAdapter;

import java.util.List;

import ad.polling.RubbishScanner;
import ad.polling.WxCleanVideoDetailGroupItem;
import ad.polling.WxCleanVideoDetailHeaderItem;

public class WxCleanVideoDetailActivity extends WxCleanDetailActivity {
    public WxCleanVideoDetailActivity() {
        super(R.string.wx_clean_new_scan_style_nav_title_video, true, WxCleanVideoDetailAdapter::new);
    }

    @Override
    protected List<MultiItemEntity> load() {
        return items(new WxCleanVideoDetailHeaderItem(getString(title)),
                new WxCleanVideoDetailGroupItem("聊天视频", RubbishScanner.chatVideo()),
                new WxCleanVideoDetailGroupItem("拍摄的视频", RubbishScanner.captureVideo()),
                new WxCleanVideoDetailGroupItem("保存的视频", RubbishScanner.savedVideo()));
    }
}
