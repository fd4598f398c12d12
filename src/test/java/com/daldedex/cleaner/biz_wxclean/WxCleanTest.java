/*
 * Robolectric tests for the WeChat cleaning pages: a scan page that groups files under
 * tencent/MicroMsg on external storage, four detail pages, and a file list grouped by age. The
 * file helper creates files of a set size and age; the scan runs on background threads, so waitFor
 * alternates real sleeps with looper runs until a condition holds. Size strings and row orders are
 * checked against the files created, and the clean button is checked by which files still exist
 * afterwards. Each run ends on the shared result page, whose intent extras and the stored clean
 * time are asserted.
 */
package com.daldedex.cleaner.biz_wxclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.AppHost;
import com.daldedex.cleaner.R;
import com.daldedex.cleaner.biz_wxclean.adapter.file.WxCleanFileDetailAdapter;
import com.daldedex.cleaner.biz_wxclean.adapter.image.WxCleanImageDetailAdapter;
import com.daldedex.cleaner.biz_wxclean.adapter.video.WxCleanVideoDetailAdapter;
import com.daldedex.cleaner.biz_wxclean.adapter.voice.WxCleanVoiceDetailAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.polling.FileListFragment;
import ad.polling.PrefStore;
import ad.polling.TipItem;
import ad.polling.WxCleanDetailEntry;

@RunWith(RobolectricTestRunner.class)
public class WxCleanTest {
    /**
     * A 32-character hex folder name with a trailing slash, used as the prefix for per-account
     * paths.
     */
    static final String ACCOUNT = "0123456789abcdef0123456789abcdef/";
    /**
     * One day in milliseconds, used to set file ages.
     */
    static final long DAY = 86400000L;
    final AppHost host = new AppHost();

    /**
     * age is subtracted from now, so 0 means just written and a negative age gives a modification
     * time in the future.
     */
    static void file(String path, int length, long age) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/" + path);
        file.getParentFile().mkdirs();
        // setLength creates or resizes the file to exactly length bytes, so sizes in the scan are
        // known in advance.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        file.setLastModified(System.currentTimeMillis() - age);
    }

    /** The group titles and file names, in list order. */
    static List<String> rows(RecyclerView list) {
        // Other item types, such as the tip items in the file list, are skipped, so only named
        // rows appear.
        List<String> rows = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (item instanceof WxCleanDetailEntry.File) rows.add(((WxCleanDetailEntry.File) item).getInfo().getName());
            else if (item instanceof WxCleanDetailEntry.Group) rows.add(((WxCleanDetailEntry.Group) item).getTitle());
        }
        return rows;
    }

    /**
     * Scrolling first makes the holder at that position bound; findViewHolderForAdapterPosition
     * returns null for positions that are not laid out.
     */
    View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the app until done; the background walks take real time. */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep plus 50 ms of looper time; if the condition never
        // holds, the loop ends quietly and the asserts that follow fail instead.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            host.run(50);
        }
        // A final 100 ms lets the UI apply whatever the last background result posted.
        host.run(100);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void scanShowsGroupsSizesAndOpensEachDetailPage() throws Exception {
        // Garbage is 3000 bytes, about 2.93 KB.
        file("xlog/a.xlog", 3000, 0);
        // The avatar file, 1000 bytes, makes up the mini-program group.
        file(ACCOUNT + "avatar/ab/user", 1000, 0);
        // The three mp4 files of 10000, 20000 and 5000 bytes total 35000, shown as 34.18 KB; the
        // 99-byte jpg and the short/video mp4 add to no group shown.
        file(ACCOUNT + "video/1.mp4", 10000, 0);
        file(ACCOUNT + "video/1.jpg", 99, 0);
        file("WeChat/c.mp4", 20000, 0);
        file("WeiXin/s.mp4", 5000, 0);
        // Images total 400 + 300 + 200 = 900 bytes.
        file(ACCOUNT + "image2/ab/cd/img", 400, 0);
        file("WeChat/p.jpg", 300, 0);
        file("WeiXin/q.png", 200, 0);
        file("Download/doc.pdf", 700, 0);
        file(ACCOUNT + "voice2/ab/msg.amr", 50, 0);
        file("short/video/x.mp4", 7777, 0);
        Activity page = host.start(AppHost.intentFor("/wxclean/scan"));
        waitFor(() -> page.findViewById(R.id.btn_wx_clean_new_scan_clean).getVisibility() == View.VISIBLE);
        // The clean button shows garbage plus mini program: 3000 + 1000 = 4000 bytes, which is
        // 3.91 KB.
        assertEquals("一键清理 3.91KB", text(page.getWindow().getDecorView(), R.id.btn_wx_clean_new_scan_clean));
        RecyclerView list = page.findViewById(R.id.rv_wx_clean_scan);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i);
            // Rows with a size view contribute their size and the rest their title. Positions are
            // 0 garbage title, 1 its size, 2 mini-program title, 3 its size, 4 chat title, then 5
            // to 8 video, image, file and voice.
            rows.add(text(view, view.findViewById(R.id.tv_wx_scan_size) != null ? R.id.tv_wx_scan_size : R.id.tv_wx_detail_title));
        }
        // Byte counts under 1024 keep one decimal with a B suffix; KB values keep two decimals.
        assertEquals("[垃圾文件, 2.93KB, 小程序, 1000.0B, 聊天文件, 34.18KB, 900.0B, 700.0B, 50.0B]", rows.toString());

        // Parallel arrays, indexed together: chat rows 5 to 8 open these pages in this order, each
        // with the matching adapter and rows.
        Class<?>[] pages = {WxCleanVideoDetailActivity.class, WxCleanImageDetailActivity.class,
                WxCleanFileDetailActivity.class, WxCleanVoiceDetailActivity.class};
        Class<?>[] adapters = {WxCleanVideoDetailAdapter.class, WxCleanImageDetailAdapter.class,
                WxCleanFileDetailAdapter.class, WxCleanVoiceDetailAdapter.class};
        String[] files = {"[聊天视频, 1.mp4, 拍摄的视频, c.mp4, 保存的视频, s.mp4]",
                "[聊天图片, img, 拍摄的图片, p.jpg, 保存的图片, q.png]", "[接收的文件, doc.pdf]", "[语音消息, msg.amr]"};
        for (int i = 0; i < 4; i++) {
            // Tapping a chat row opens its detail page on top.
            row(list, 5 + i).performClick();
            host.run(100);
            Activity detail = host.top();
            assertEquals(pages[i], detail.getClass());
            RecyclerView detailList = detail.findViewById(R.id.rv_wx_clean);
            // Waits until the list holds more than its first item, meaning the background load has
            // returned.
            waitFor(() -> detailList.getAdapter().getItemCount() > 1);
            assertEquals(adapters[i], detailList.getAdapter().getClass());
            assertEquals(files[i], rows(detailList).toString());
            // The first item's info starts with the file count, and for videos also the 35000-byte
            // total.
            assertTrue(text(detailList.getChildAt(0), R.id.tv_wx_detail_info).startsWith(i == 0 ? "3个文件，34.18KB" : i == 1 ? "3个文件" : "1个文件"));
            // Each detail page is closed before the next row is tapped, so host.top() is always
            // the new page.
            detail.finish();
            host.run(100);
        }

        // The clean button deletes the garbage and icon files, not the chat media, and ends on the result page.
        page.findViewById(R.id.btn_wx_clean_new_scan_clean).performClick();
        host.run(100);
        File wx = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/");
        // The garbage file and the avatar file are deleted.
        assertFalse(new File(wx, "xlog/a.xlog").exists() || new File(wx, ACCOUNT + "avatar/ab/user").exists());
        // Chat video, image, document and voice files are all kept.
        assertTrue(new File(wx, ACCOUNT + "video/1.mp4").exists() && new File(wx, "WeiXin/q.png").exists()
                && new File(wx, "Download/doc.pdf").exists() && new File(wx, ACCOUNT + "voice2/ab/msg.amr").exists());
        // The clean time is stored as roughly now, within the last minute.
        assertTrue(PrefStore.getLong("key_last_wx_clean_time", 0) > System.currentTimeMillis() - 60000);
        assertTrue(page.isFinishing());
        assertEquals("activity CommonCleanActivity", host.events.get(host.events.size() - 1));
        // The result page receives the WeChat-clean nav title and the done title as intent extras.
        assertEquals("微信专清", host.top().getIntent().getStringExtra("common_clean_arg_nav_title"));
        assertEquals("清理完成", host.top().getIntent().getStringExtra("common_clean_arg_title"));
    }

    @Test
    public void fileListGroupsByAgeAndShowsEmptyViewWithoutFiles() throws Exception {
        Activity page = host.start(AppHost.intentFor(WxCleanFileDetailActivity.class.getName()));
        // Tapping the action view loads the file list fragment that the rest of the test reads.
        page.findViewById(R.id.tv_wx_clean_action).performClick();
        host.run(100);
        Fragment fragment = ((WxCleanFileDetailActivity) page).getSupportFragmentManager().getFragments().get(0);
        View empty = fragment.getView().findViewById(R.id.ev_wx_clean_file_list);
        // With no files present, the empty view is shown with the no-files title.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无文件", text(empty, R.id.tv_empty_title));
        page.finish();

        // Ages of 200, 89, 5, 1, 0 and -1 days land in four age groups.
        file("Download/old.doc", 10, 200 * DAY);
        file("Download/quarter.doc", 10, 89 * DAY);
        file("Download/week.doc", 10, 5 * DAY);
        file("Download/new.doc", 10, DAY);
        file("Download/newer.doc", 10, 0);
        // A future modification time is placed in the newest group.
        file("Download/future.doc", 10, -DAY);
        page = host.start(AppHost.intentFor(WxCleanFileDetailActivity.class.getName()));
        page.findViewById(R.id.tv_wx_clean_action).performClick();
        host.run(100);
        FileListFragment byAge = (FileListFragment) ((WxCleanFileDetailActivity) page).getSupportFragmentManager().getFragments().get(0);
        // More than two items are needed because the first two are tip items, not files.
        waitFor(() -> FileListFragment.getAdapter(byAge).getData().size() > 2);
        List<MultiItemEntity> data = FileListFragment.getAdapter(byAge).getData();
        // Groups run newest first: within three days, within a week, within three months, then
        // earlier; within a group the newest file comes first, so future comes before newer and
        // new.
        assertEquals("[三天内, future.doc, newer.doc, new.doc, 一周内, week.doc, 三个月内, quarter.doc, 更早, old.doc]",
                rows(byAge.getView().findViewById(R.id.rv_wx_clean_file_list)).toString());
        assertTrue(data.get(0) instanceof TipItem && data.get(1) instanceof TipItem);
        // Once files exist, the empty view is hidden.
        assertEquals(View.GONE, byAge.getView().findViewById(R.id.ev_wx_clean_file_list).getVisibility());
    }

    @Test
    public void nothingToCleanStoresTheTimeAndEndsOnTheEmptyResultPage() throws Exception {
        // Only chat video exists, which the clean button does not remove, so there is nothing to
        // clean.
        file(ACCOUNT + "video/1.mp4", 10000, 0);
        Activity page = host.start(AppHost.intentFor("/wxclean/scan"));
        // The scan page finishes on its own when it has nothing to offer.
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(PrefStore.getLong("key_last_wx_clean_time", 0) > System.currentTimeMillis() - 60000);
        // No detail step comes between the scan page and the result page.
        assertEquals("[activity WxCleanScanActivity, activity CommonCleanActivity]", host.events.toString());
        assertEquals("微信很干净", host.top().getIntent().getStringExtra("common_clean_arg_title"));
    }
}
