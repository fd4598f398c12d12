/*
 * Lists each risk handed over in the virus_data extra as an inflated row in riskList, and lets the
 * user fix them one at a time. fix sets the risk type's flag in OneTimeFlags, clears the clipboard
 * for PASTE and removes that row. When the last row goes, it reports through ResultNavigator,
 * builds the bundle for CommonCleanActivity.start and finishes. The rows are the only record of
 * what is left, so the child count of riskList decides when the page ends.
 */
package com.daldedex.cleaner.biz_virus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldedex.cleaner.R;
import com.daldedex.cleaner.pub.ui.CommonCleanActivity;

import java.util.List;

import ad.polling.ClipboardHelper;
import ad.polling.BaseActivity;
import ad.polling.OneTimeFlags;
import ad.polling.ResultCodeMapper;
import ad.polling.ResultNavigator;
import ad.polling.TitleClickListener;
import common.RiskItem;
import common.RiskType;

/**
 * The risks the virus scan left (its virus_data list), one row each. Fixing a risk sets the flag
 * the scan reads for it (the clipboard's also empties the clipboard, which the scan reads first);
 * when none is left the page ends on the common result page.
 */
public final class VirusDetailActivity extends BaseActivity {
    public LinearLayout riskList;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_detail);
        ((TextView) findViewById(R.id.tv_nav_bar)).setText(getString(R.string.virus_title));
        findViewById(R.id.nav_bar).setOnClickListener(new TitleClickListener(this));
        riskList = findViewById(R.id.ll_virus_risk);
        for (RiskItem item : (List<RiskItem>) getIntent().getSerializableExtra("virus_data")) {
            // attachToRoot is false, so the row takes riskList's layout params but is only added
            // by addView below.
            View row = getLayoutInflater().inflate(R.layout.item_virus_risk, riskList, false);
            ((ImageView) row.findViewById(R.id.iv_risk_icon)).setImageResource(item.getIconRes());
            ((TextView) row.findViewById(R.id.tv_risk_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tv_risk_desc)).setText(item.getDescription());
            // Each click listener holds its own item and row, so a tap fixes exactly that risk and
            // removes exactly that row.
            row.findViewById(R.id.btn_risk_fix).setOnClickListener(v -> fix(item, row));
            riskList.addView(row);
        }
    }

    public void fix(RiskItem item, View row) {
        OneTimeFlags.setFlag(item.getType().flag, true);
        if (item.getType() == RiskType.PASTE) ClipboardHelper.clear();
        riskList.removeView(row);
        if (riskList.getChildCount() > 0) {
            return;
        }
        ResultNavigator.openResult(this, ResultCodeMapper.mapErrorCode(31, getOpenType()));
        Bundle bundle = new Bundle();
        bundle.putString("common_clean_arg_nav_title", getString(R.string.virus_title));
        bundle.putString("common_clean_arg_title", getString(R.string.virus_result_summary));
        bundle.putString("common_clean_arg_summary", getString(R.string.virus_result_title, VirusMainActivity.getPackageCount()));
        // Module type 9 keeps CommonCleanActivity.start on the common result page; only type 3
        // goes to the cool-down result.
        bundle.putInt("key_module_type", 9);
        bundle.putInt("args_open_type_i", getOpenType());
        CommonCleanActivity.Companion.start(bundle, getPageName(), getRootSource());
        // The detail page closes after launching the result, so back does not return to the
        // emptied list.
        finish();
    }

    @Override
    public String getPageName() {
        return "virus_detail_page";
    }
}
