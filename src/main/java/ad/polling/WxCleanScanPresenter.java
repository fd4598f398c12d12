package ad.polling;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the scanner output into the list shown after a scan. doInBackground fills the shared
 * rubbish map and item list and returns that map; onResult expects that same map type back.
 */
@SuppressWarnings("unchecked")
public final class WxCleanScanPresenter extends TaskExecutor.ResultCallback {
    public final ScanModel presenter;

    public WxCleanScanPresenter(ScanModel model) {
        this.presenter = model;
    }

    @Override
    public Map<String, List<String>> doInBackground() {
        // The eight category scans below are handed to the executor. Each one writes only under
        // its own key.
        TaskExecutor.getInstance().execute(() -> {
            Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
            List<String> paths = RubbishScanner.chatVideo();
            map.put("rubbish_type_chat_video", paths);
        });
        TaskExecutor.getInstance().execute(() -> {
            Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
            List<String> paths = RubbishScanner.captureVideo();
            map.put("rubbish_type_capture_video", paths);
        });
        TaskExecutor.getInstance().execute(() -> {
            Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
            List<String> paths = RubbishScanner.savedVideo();
            map.put("rubbish_type_saved_video", paths);
        });
        TaskExecutor.getInstance().execute(() -> {
            Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
            List<String> paths = RubbishScanner.chatImage();
            map.put("rubbish_type_chat_image", paths);
        });
        TaskExecutor.getInstance().execute(() -> {
            Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
            List<String> paths = RubbishScanner.captureImage();
            map.put("rubbish_type_capture_image", paths);
        });
        TaskExecutor.getInstance().execute(() -> {
            Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
            List<String> paths = RubbishScanner.savedImage();
            map.put("rubbish_type_saved_image", paths);
        });
        TaskExecutor.getInstance().execute(() -> {
            Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
            List<String> paths = RubbishScanner.receiveFiles();
            map.put("rubbish_type_received_file", paths);
        });
        TaskExecutor.getInstance().execute(() -> {
            Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
            List<String> paths = RubbishScanner.voice2();
            map.put("rubbish_type_voice", paths);
        });
        // Each file found while scanning adds its length to the header size
        Map<String, List<String>> map = ScanModel.getRubbishMap(presenter);
        // The rubbish and cache scans run on the calling thread, so their lists are in the map
        // before any size below is read.
        List<String> rubbish = RubbishScanner.rubbish(it -> ScanModel.updateHeaderSize(presenter,
                it.length()));
        map.put("rubbish_type_rubbish", rubbish);
        Map<String, List<String>> cacheMap = ScanModel.getRubbishMap(presenter);
        List<String> caches = RubbishScanner.cache(it -> ScanModel.updateHeaderSize(presenter,
                it.length()));
        cacheMap.put("rubbish_type_wechat_icon", caches);
        // The chat sums below read the eight lists: wait until all ten are in the map.
        while (ScanModel.getRubbishMap(presenter).size() < 10) Thread.yield();
        // The cast requires getPendingItems to return an ArrayList of MultiItemEntity. Any other
        // list type throws ClassCastException here. These entries leave the item list before the
        // new groups are appended.
        List pendingItems = ScanModel.getPendingItems(presenter);
        for (MultiItemEntity multiItemEntity : (ArrayList<MultiItemEntity>) pendingItems) {
            ScanModel.getItemList(presenter).remove(multiItemEntity);
        }
        // The header size is set here to the sum of only the garbage and mini-program lists,
        // replacing the running total built during scanning. With 3 MB of rubbish and 1 MB of
        // icons the header shows 4 MB. Video, image, file and voice sizes are never counted in it.
        ScanModel.getHeaderItem(presenter).setSize(
                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_rubbish")) +
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_wechat_icon")));
        // Marked done only after the final size is set.
        ScanModel.getHeaderItem(presenter).setDone(true);
        {
            int wx_clean_new_scan_group_title_garbage = string.wx_clean_new_scan_group_title_garbage;
            // Groups are appended in the order garbage, mini program, chat, and the list shows
            // them in that order.
            AbstractExpandableItem<MultiItemEntity> group = new ScanGroupItem(wx_clean_new_scan_group_title_garbage);
            ScanModel.getItemList(presenter).add(group);
            ScanModel model = presenter;
            // false, 32, null: the sixth argument takes its default value
            ScanModel.setGarbageItem(model, new ScanSubItemWrapper(new ScanSubItemData(
                    drawable.icon_wxlj,
                    string.wx_clean_new_scan_style_checkable_title_garbage,
                    string.wx_clean_new_scan_style_checkable_summary_garbage,
                    RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_rubbish")),
                    presenter, false, 32, null))
            );
            // The group holds the same wrapper that was stored by setGarbageItem, so changes made
            // through getGarbageItem show in this group.
            group.addSubItem(ScanModel.getGarbageItem(presenter));
        }
        {
            int wx_clean_new_scan_group_title_mini_program = string.wx_clean_new_scan_group_title_mini_program;
            AbstractExpandableItem<MultiItemEntity> group = new ScanGroupItem(wx_clean_new_scan_group_title_mini_program);
            ScanModel.getItemList(presenter).add(group);
            ScanModel model = presenter;
            ScanModel.setMiniProgramItem(model, new ScanSubItemWrapper(new ScanSubItemData(
                    drawable.icon_tbhc,
                    string.wx_clean_new_scan_style_checkable_icon_title_mini_program,
                    string.wx_clean_new_scan_style_checkable_icon_summary_mini_program,
                    RubbishScanner.getTotalSize(ScanModel.getRubbishMap(model).get("rubbish_type_wechat_icon")),
                    presenter, false, 32, null))
            );
            // The group holds the same wrapper that was stored by setMiniProgramItem.
            group.addSubItem(ScanModel.getMiniProgramItem(presenter));
        }
        {
            int wx_clean_new_scan_group_title_chat = string.wx_clean_new_scan_group_title_chat;
            AbstractExpandableItem<MultiItemEntity> group = new ScanGroupItem(wx_clean_new_scan_group_title_chat);
            ScanModel.getItemList(presenter).add(group);
            {
                int wx_clean_new_scan_style_nav_title_video = string.wx_clean_new_scan_style_nav_title_video;
                int wx_clean_new_scan_style_nav_summary_video = string.wx_clean_new_scan_style_nav_summary_video;
                Class detailActivityClass = WxCleanVideoDetailActivity.class;
                // The video entry adds up three lists. For example, 10 MB of chat video, 20 MB
                // captured and 5 MB saved gives 35 MB.
                group.addSubItem(new ScanNavItem(new ScanNavItemData(
                        drawable.icon_wxsp,
                        wx_clean_new_scan_style_nav_title_video,
                        wx_clean_new_scan_style_nav_summary_video,
                        detailActivityClass,
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_chat_video")) +
                                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_capture_video")) +
                                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_saved_video")))
                ));
            }
            {
                int wx_clean_new_scan_style_nav_title_image = string.wx_clean_new_scan_style_nav_title_image;
                int wx_clean_new_scan_style_nav_summary_image = string.wx_clean_new_scan_style_nav_summary_image;
                Class detailActivityClass = WxCleanImageDetailActivity.class;
                // The image entry adds up the chat, capture and saved image lists in the same way
                // as video.
                group.addSubItem(new ScanNavItem(new ScanNavItemData(
                        drawable.icon_lttp,
                        wx_clean_new_scan_style_nav_title_image,
                        wx_clean_new_scan_style_nav_summary_image,
                        detailActivityClass,
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_chat_image")) +
                                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_capture_image")) +
                                RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_saved_image")))
                ));
            }
            {
                int wx_clean_new_scan_style_nav_title_file = string.wx_clean_new_scan_style_nav_title_file;
                int wx_clean_new_scan_style_nav_summary_file = string.wx_clean_new_scan_style_nav_summary_file;
                Class detailActivityClass = WxCleanFileDetailActivity.class;
                group.addSubItem(new ScanNavItem(new ScanNavItemData(
                        drawable.icon_wj,
                        wx_clean_new_scan_style_nav_title_file,
                        wx_clean_new_scan_style_nav_summary_file,
                        detailActivityClass,
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_received_file")))
                ));
            }
            {
                int wx_clean_new_scan_style_nav_title_voice = string.wx_clean_new_scan_style_nav_title_voice;
                int wx_clean_new_scan_style_nav_summary_voice = string.wx_clean_new_scan_style_nav_summary_voice;
                Class detailActivityClass = WxCleanVoiceDetailActivity.class;
                group.addSubItem(new ScanNavItem(new ScanNavItemData(
                        drawable.icon_wxyy,
                        wx_clean_new_scan_style_nav_title_voice,
                        wx_clean_new_scan_style_nav_summary_voice,
                        detailActivityClass,
                        RubbishScanner.getTotalSize(ScanModel.getRubbishMap(presenter).get("rubbish_type_voice")))
                ));
            }
        }
        // This is the same map instance that the background tasks and the inline scans wrote into.
        return ScanModel.getRubbishMap(presenter);
    }

    @Override
    public void onResult(Object obj) {
        // The cast is unchecked, so a wrong map type fails only where its values are used.
        Map<String, List<String>> map = (Map<String, List<String>>) obj;
        applyResult(map);
    }

    public void applyResult(Map<String, List<String>> rubbishMap) {
        // If the page is gone, nothing is updated and no time is recorded.
        if (!presenter.isPageAlive()) return;
        // A zero header means nothing in the garbage or mini-program lists, so chat media alone
        // cannot keep this page open. The clean time is stored, the event is reported and the
        // activity finishes, and the button and adapter are left untouched.
        if (ScanModel.getHeaderItem(presenter).getSize() == 0) {
            PrefStore.putLong("key_last_wx_clean_time", System.currentTimeMillis());
            EventTracker.INSTANCE.report("wx_clean_scan_page", "wx_clean_scan_page", "key_last_wx_clean_time",
                    "/wxclean/scan", string.wx_clean_title, string.wxclean_result_clean_empty_title,
                    Integer.valueOf(string.wxclean_result_clean_summary), 4);
            Activity activity = presenter.getActivity();
            if (activity != null) activity.finish();
            return;
        }
        View view = presenter.getView();
        Button cleanButton = (AppCompatButton) (view == null ? null : view.findViewById(id.btn_wx_clean_new_scan_clean));
        // The button label uses the same header size that decided above whether the page stays
        // open.
        cleanButton.setText(presenter.getString(
                string.wx_clean_new_scan_button,
                ScanModel.formatSize(ScanModel.getHeaderItem(presenter).getSize()))
        );
        RecyclerView.Adapter adapter = ScanModel.getAdapter(presenter);
        if (adapter != null) adapter.notifyDataSetChanged();
        // noinspection ConstantConditions
        ScanModel.getAdapter(presenter).expandAll();
        // onScanFinished receives the same size that is shown on the button.
        ScanModel.onScanFinished(presenter, ScanModel.getHeaderItem(presenter).getSize());
    }
}
