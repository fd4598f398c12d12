/*
 * Builds the list shown after a scan. doInBackground starts eight category scans on the executor
 * and runs the rubbish and cache scans on the calling thread. It then waits until the shared
 * rubbish map holds ten entries, drops the pending items, sets the header size, and appends three
 * groups whose sizes are summed from the map's lists. onResult casts the returned object back to
 * that map and passes it to applyResult. applyResult either closes the page when nothing was
 * found, or updates the clean button, refreshes and expands the adapter, and reports the final
 * size. All state lives in the shared ScanModel and is reached through its static accessors.
 */
package ad.polling;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R.drawable;
import com.daldedex.cleaner.R.id;
import com.daldedex.cleaner.R.string;
import com.daldedex.cleaner.biz_wxclean.WxCleanFileDetailActivity;
import com.daldedex.cleaner.biz_wxclean.WxCleanImageDetailActivity;
import com.daldedex.cleaner.biz_wxclean.WxCleanVideoDetailActivity;
import com.daldedex.cleaner.biz_wxclean.WxCleanVoiceDetailActivity;

import java.util.List;
import java.util.Map;

/**
 * Turns the scanner output into the list shown after a scan. doInBackground fills the shared
 * rubbish map and item list and returns that map; onResult expects that same map type back.
 */
@SuppressWarnings("unchecked")
public final class WxCleanScanPresenter extends TaskExecutor.ResultCallback {
    /**
     * Shared scan state; every map, list and item touched here is read and written through
     * ScanModel's static accessors with this instance.
     */
    public final ScanModel model;

    public WxCleanScanPresenter(ScanModel model) {
        this.model = model;
    }

    @Override
    public Map<String, List<String>> doInBackground() {
        // The eight category scans below are handed to the executor. Each one writes only under
        // its own key.
        TaskExecutor.getInstance().execute(() -> ScanModel.getRubbishMap(model).put("rubbish_type_chat_video", RubbishScanner.chatVideo()));
        TaskExecutor.getInstance().execute(() -> ScanModel.getRubbishMap(model).put("rubbish_type_capture_video", RubbishScanner.captureVideo()));
        TaskExecutor.getInstance().execute(() -> ScanModel.getRubbishMap(model).put("rubbish_type_saved_video", RubbishScanner.savedVideo()));
        TaskExecutor.getInstance().execute(() -> ScanModel.getRubbishMap(model).put("rubbish_type_chat_image", RubbishScanner.chatImage()));
        TaskExecutor.getInstance().execute(() -> ScanModel.getRubbishMap(model).put("rubbish_type_capture_image", RubbishScanner.captureImage()));
        TaskExecutor.getInstance().execute(() -> ScanModel.getRubbishMap(model).put("rubbish_type_saved_image", RubbishScanner.savedImage()));
        TaskExecutor.getInstance().execute(() -> ScanModel.getRubbishMap(model).put("rubbish_type_received_file", RubbishScanner.receiveFiles()));
        TaskExecutor.getInstance().execute(() -> ScanModel.getRubbishMap(model).put("rubbish_type_voice", RubbishScanner.chatVoice()));
        // Each file found while scanning adds its length to the header size
        Map<String, List<String>> map = ScanModel.getRubbishMap(model);
        // Unlike the eight executor tasks, this scan and the cache scan below run synchronously on
        // the current thread, so they finish before the wait loop starts. Each found file's length
        // is added to the header size as it is seen.
        List<String> rubbish = RubbishScanner.rubbish(it -> ScanModel.updateHeaderSize(model,
                it.length()));
        map.put("rubbish_type_rubbish", rubbish);
        Map<String, List<String>> cacheMap = ScanModel.getRubbishMap(model);
        List<String> caches = RubbishScanner.cache(it -> ScanModel.updateHeaderSize(model,
                it.length()));
        cacheMap.put("rubbish_type_wechat_icon", caches);
        // The chat sums below read the eight lists: wait until all ten are in the map.
        while (ScanModel.getRubbishMap(model).size() < 10) Thread.yield();
        // These entries leave the item list before the new groups are appended.
        for (MultiItemEntity multiItemEntity : ScanModel.getPendingItems(model)) {
            ScanModel.getItemList(model).remove(multiItemEntity);
        }
        // Overwrites the running total built by the scan callbacks with the sum of only the
        // rubbish and cache lists; the chat categories never reach the header. For example, lists
        // totalling 3000 and 500 bytes set the header to 3500.
        ScanModel.getHeaderItem(model).setSize(
                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_rubbish")) +
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_wechat_icon")));
        // Done is set only after the size is final, so the header never reports completion with a
        // partial total.
        ScanModel.getHeaderItem(model).setDone(true);
        {
            // Groups are appended in a fixed order (garbage, mini program, chat), after whatever
            // items stayed once the pending ones were removed.
            AbstractExpandableItem<MultiItemEntity> group = new ScanGroupItem(string.wx_clean_new_scan_group_title_garbage);
            ScanModel.getItemList(model).add(group);
            // false, 32, null: the sixth argument takes its default value
            ScanModel.setGarbageItem(model, new ScanSubItemWrapper(new ScanSubItemData(
                    drawable.icon_wxlj,
                    string.wx_clean_new_scan_style_checkable_title_garbage,
                    string.wx_clean_new_scan_style_checkable_summary_garbage,
                    RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_rubbish")),
                    model, false, 32, null))
            );
            // The group receives the sub item by reading it back from the model, so the group and
            // the model refer to the item stored by setGarbageItem.
            group.addSubItem(ScanModel.getGarbageItem(model));
        }
        {
            AbstractExpandableItem<MultiItemEntity> group = new ScanGroupItem(string.wx_clean_new_scan_group_title_mini_program);
            ScanModel.getItemList(model).add(group);
            // Same shape as the garbage entry, but sized from the cache list stored under
            // rubbish_type_wechat_icon.
            ScanModel.setMiniProgramItem(model, new ScanSubItemWrapper(new ScanSubItemData(
                    drawable.icon_tbhc,
                    string.wx_clean_new_scan_style_checkable_icon_title_mini_program,
                    string.wx_clean_new_scan_style_checkable_icon_summary_mini_program,
                    RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_wechat_icon")),
                    model, false, 32, null))
            );
            group.addSubItem(ScanModel.getMiniProgramItem(model));
        }
        {
            AbstractExpandableItem<MultiItemEntity> group = new ScanGroupItem(string.wx_clean_new_scan_group_title_chat);
            ScanModel.getItemList(model).add(group);
            {
                // The video entry sums three lists: chat, captured and saved video. Lists of 10,
                // 20 and 5 MB show as 35 MB, and the entry opens WxCleanVideoDetailActivity.
                group.addSubItem(new ScanNavItem(new ScanNavItemData(
                        drawable.icon_wxsp,
                        string.wx_clean_new_scan_style_nav_title_video,
                        string.wx_clean_new_scan_style_nav_summary_video,
                        WxCleanVideoDetailActivity.class,
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_chat_video")) +
                                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_capture_video")) +
                                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_saved_video")))
                ));
            }
            {
                // Images follow the same three-way sum as video, over the chat, captured and saved
                // image lists.
                group.addSubItem(new ScanNavItem(new ScanNavItemData(
                        drawable.icon_lttp,
                        string.wx_clean_new_scan_style_nav_title_image,
                        string.wx_clean_new_scan_style_nav_summary_image,
                        WxCleanImageDetailActivity.class,
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_chat_image")) +
                                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_capture_image")) +
                                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_saved_image")))
                ));
            }
            {
                // Files and voice each come from a single list, so their sizes are not summed.
                group.addSubItem(new ScanNavItem(new ScanNavItemData(
                        drawable.icon_wj,
                        string.wx_clean_new_scan_style_nav_title_file,
                        string.wx_clean_new_scan_style_nav_summary_file,
                        WxCleanFileDetailActivity.class,
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_received_file")))
                ));
            }
            {
                group.addSubItem(new ScanNavItem(new ScanNavItemData(
                        drawable.icon_wxyy,
                        string.wx_clean_new_scan_style_nav_title_voice,
                        string.wx_clean_new_scan_style_nav_summary_voice,
                        WxCleanVoiceDetailActivity.class,
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_voice")))
                ));
            }
        }
        // Returns the same shared map it filled, which is the object onResult later receives.
        return ScanModel.getRubbishMap(model);
    }

    @Override
    public void onResult(Object obj) {
        // The unchecked cast, allowed by the class-level suppression, holds because doInBackground
        // returns this map type.
        Map<String, List<String>> map = (Map<String, List<String>>) obj;
        applyResult(map);
    }

    public void applyResult(Map<String, List<String>> rubbishMap) {
        // Results that arrive after the page is gone are dropped without touching any view.
        if (!model.isPageAlive()) return;
        // A zero header size means nothing to clean. The current time is stored as the last clean
        // time, the empty-result event is reported, and the activity finishes instead of showing
        // the list.
        if (ScanModel.getHeaderItem(model).getSize() == 0) {
            PrefStore.putLong("key_last_wx_clean_time", System.currentTimeMillis());
            EventTracker.INSTANCE.report("wx_clean_scan_page", "wx_clean_scan_page", "key_last_wx_clean_time",
                    "/wxclean/scan", string.wx_clean_title, string.wxclean_result_clean_empty_title,
                    string.wxclean_result_clean_summary, 4);
            Activity activity = model.getActivity();
            if (activity != null) activity.finish();
            return;
        }
        View view = model.getView();
        Button cleanButton = view == null ? null : view.findViewById(id.btn_wx_clean_new_scan_clean);
        // The button text is built from the wx_clean_new_scan_button string, with the header size
        // formatted by ScanModel.formatSize.
        cleanButton.setText(model.getString(
                string.wx_clean_new_scan_button,
                ScanModel.formatSize(ScanModel.getHeaderItem(model).getSize()))
        );
        // The adapter is notified first so it reflects the groups appended in doInBackground, then
        // every group is expanded.
        RecyclerView.Adapter adapter = ScanModel.getAdapter(model);
        if (adapter != null) adapter.notifyDataSetChanged();
        // noinspection ConstantConditions
        ScanModel.getAdapter(model).expandAll();
        // The final header size goes to the model last, after the button and list have been
        // updated.
        ScanModel.onScanFinished(model, ScanModel.getHeaderItem(model).getSize());
    }
}
