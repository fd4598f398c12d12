/*
 * doInBackground builds a list of file rows grouped by how long ago each file was last modified,
 * and onResult hands that list to the fragment's adapter. The list opens with tip rows, followed
 * by age groups that appear only once they hold a file, in the order their first file is met
 * rather than by age. onResult then replaces the adapter data and expands every group.
 */
package ad.polling;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.pub.ui.widget.EmptyView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileAgeGroupLoader extends TaskExecutor.ResultCallback<List<? extends MultiItemEntity>> {
    public final FileListFragment fragment;

    public FileAgeGroupLoader(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<MultiItemEntity> doInBackground() {
        ArrayList<MultiItemEntity> arrayList = new ArrayList();
        arrayList.add(new TipItem(new TipEntity("查看的文件，删除后将无法查看")));
        List<String> filePaths = RubbishScanner.getFilePaths();
        FileListFragment.addTip(this.fragment, arrayList);
        // Every group is created up front but appended to the list only when a file falls into it,
        // so empty groups never show.
        AgeGroupItem olderGroup = new AgeGroupItem(new AgeGroupEntity("更早", 0, false, 6, null));
        AgeGroupItem threeMonthsGroup = new AgeGroupItem(new AgeGroupEntity("三个月内", 0, false, 6, null));
        AgeGroupItem oneMonthGroup = new AgeGroupItem(new AgeGroupEntity("一个月内", 0, false, 6, null));
        AgeGroupItem oneWeekGroup = new AgeGroupItem(new AgeGroupEntity("一周内", 0, false, 6, null));
        AgeGroupItem threeDaysGroup = new AgeGroupItem(new AgeGroupEntity("三天内", 0, false, 6, null));
        Iterator<String> it = filePaths.iterator();
        while (true) {
            if (!it.hasNext()) {
                return arrayList;
            }
            FileInfo fileInfo = FileInfoFactory.create(it.next());
            long lastModified = fileInfo.getLastModified();
            // Age is measured against the current time, read afresh for each file; a modification
            // time in the future gives a negative age and lands in threeDaysGroup.
            long age = System.currentTimeMillis() - lastModified;
            // The thresholds in milliseconds are 90, 30, 7 and 3 days; e.g. a file 10 days old
            // (864000000) fails the first two tests, passes the 7-day one and joins oneMonthGroup.
            if (age > 7776000000L) {
                if (!arrayList.contains(olderGroup)) {
                    arrayList.add(olderGroup);
                }
                olderGroup.addSubItem(new FileItem(new FileItemEntity(fileInfo, olderGroup, false, 4, null)));
            } else if (age > 2592000000L) {
                if (!arrayList.contains(threeMonthsGroup)) {
                    arrayList.add(threeMonthsGroup);
                }
                threeMonthsGroup.addSubItem(new FileItem(new FileItemEntity(fileInfo, threeMonthsGroup, false, 4, null)));
            } else if (age > 604800000) {
                if (!arrayList.contains(oneMonthGroup)) {
                    arrayList.add(oneMonthGroup);
                }
                oneMonthGroup.addSubItem(new FileItem(new FileItemEntity(fileInfo, oneMonthGroup, false, 4, null)));
            } else if (age > 259200000) {
                if (!arrayList.contains(oneWeekGroup)) {
                    arrayList.add(oneWeekGroup);
                }
                oneWeekGroup.addSubItem(new FileItem(new FileItemEntity(fileInfo, oneWeekGroup, false, 4, null)));
            } else {
                if (!arrayList.contains(threeDaysGroup)) {
                    arrayList.add(threeDaysGroup);
                }
                threeDaysGroup.addSubItem(new FileItem(new FileItemEntity(fileInfo, threeDaysGroup, false, 4, null)));
            }
        }
    }

    @Override
    public void onResult(List<? extends MultiItemEntity> list) {
        // Each adapter fetch is checked for null, so a missing adapter skips the update; expandAll
        // runs after setNewData so the new groups show their files.
        EmptyView empty_view = FileListFragment.getEmptyView(this.fragment);
        empty_view.setTitle("暂无文件");
        BaseQuickAdapter adapter = FileListFragment.getAdapter(this.fragment);
        if (adapter != null) {
            adapter.setNewData(list);
        }
        BaseQuickAdapter adapter2 = FileListFragment.getAdapter(this.fragment);
        if (adapter2 != null) {
            adapter2.expandAll();
        }
    }
}
