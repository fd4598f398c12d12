package com.daldedex.cleaner.biz_wxclean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_wxclean.adapter.voice.WxCleanVoiceDetailAdapter;

import java.util.List;

import ad.polling.RubbishScanner;
import ad.polling.WxCleanVoiceDetailGroupItem;
import ad.polling.WxCleanVoiceDetailHeaderItem;

public class WxCleanVoiceDetailActivity extends WxCleanDetailActivity {
    public WxCleanVoiceDetailActivity() {
        super(R.string.wx_clean_new_scan_style_nav_title_voice, false, WxCleanVoiceDetailAdapter::new);
    }

    @Override
    protected List<MultiItemEntity> load() {
        return items(new WxCleanVoiceDetailHeaderItem(getString(title)),
                new WxCleanVoiceDetailGroupItem("语音消息", RubbishScanner.voice2()));
    }
}
