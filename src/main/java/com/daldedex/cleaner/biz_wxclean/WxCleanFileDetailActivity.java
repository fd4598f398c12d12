package com.daldedex.cleaner.biz_wxclean;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_wxclean.adapter.file.WxCleanFileDetailAdapter;

import java.util.List;

import ad.polling.FileListFragment;
import ad.polling.RubbishScanner;
import ad.polling.WxCleanFileDetailGroupItem;
import ad.polling.WxCleanFileDetailHeaderItem;

public class WxCleanFileDetailActivity extends WxCleanDetailActivity {
    public WxCleanFileDetailActivity() {
        super(R.string.wx_clean_new_scan_style_nav_title_file, false, WxCleanFileDetailAdapter::new);
    }

    /** The title bar's 按时间 shows the same files grouped by age. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View byAge = findViewById(R.id.tv_wx_clean_action);
        byAge.setVisibility(View.VISIBLE);
        byAge.setOnClickListener(view -> getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_wx_clean_content, FileListFragment.newInstance("文件位置：tencent/MicroMsg/Download"))
                .addToBackStack(null).commit());
    }

    @Override
    protected List<MultiItemEntity> load() {
        return items(new WxCleanFileDetailHeaderItem(getString(title)),
                new WxCleanFileDetailGroupItem("接收的文件", RubbishScanner.receiveFiles()));
    }
}
