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
        // Five buckets; a group joins the list only when its first file arrives, so groups appear
        // in scan order and empty groups are never shown.
        AgeGroupItem ageGroupItem = new AgeGroupItem(new AgeGroupEntity("更早", 0, false, 6, null));
        AgeGroupItem ageGroupItem2 = new AgeGroupItem(new AgeGroupEntity("三个月内", 0, false, 6, null));
        AgeGroupItem ageGroupItem3 = new AgeGroupItem(new AgeGroupEntity("一个月内", 0, false, 6, null));
        AgeGroupItem ageGroupItem4 = new AgeGroupItem(new AgeGroupEntity("一周内", 0, false, 6, null));
        AgeGroupItem ageGroupItem5 = new AgeGroupItem(new AgeGroupEntity("三天内", 0, false, 6, null));
        Iterator<String> it = filePaths.iterator();
        while (true) {
            if (!it.hasNext()) {
                // With no paths, the result holds only the tip entries.
                return arrayList;
            }
            FileInfo create = FileInfoFactory.create(it.next());
            long lastModified = create.getLastModified();
            // Age in ms; a future lastModified gives a negative age, which lands in the newest
            // bucket.
            long currentTimeMillis = System.currentTimeMillis() - lastModified;
            // Thresholds are 90, 30, 7 and 3 days in ms, checked oldest first; a file exactly 90
            // days old goes to the next bucket.
            if (currentTimeMillis > 7776000000L) {
                if (!arrayList.contains(ageGroupItem)) {
                    arrayList.add(ageGroupItem);
                }
                ageGroupItem.addSubItem(new FileItem(new FileItemEntity(create, ageGroupItem, false, 4, null)));
            } else if (currentTimeMillis > 2592000000L) {
                if (!arrayList.contains(ageGroupItem2)) {
                    arrayList.add(ageGroupItem2);
                }
                ageGroupItem2.addSubItem(new FileItem(new FileItemEntity(create, ageGroupItem2, false, 4, null)));
            } else if (currentTimeMillis > 604800000) {
                if (!arrayList.contains(ageGroupItem3)) {
                    arrayList.add(ageGroupItem3);
                }
                ageGroupItem3.addSubItem(new FileItem(new FileItemEntity(create, ageGroupItem3, false, 4, null)));
            } else if (currentTimeMillis > 259200000) {
                if (!arrayList.contains(ageGroupItem4)) {
                    arrayList.add(ageGroupItem4);
                }
                ageGroupItem4.addSubItem(new FileItem(new FileItemEntity(create, ageGroupItem4, false, 4, null)));
            } else {
                if (!arrayList.contains(ageGroupItem5)) {
                    arrayList.add(ageGroupItem5);
                }
                ageGroupItem5.addSubItem(new FileItem(new FileItemEntity(create, ageGroupItem5, false, 4, null)));
            }
        }
    }

    @Override
    public void onResult(List<? extends MultiItemEntity> list) {
        EmptyView empty_view = FileListFragment.getEmptyView(this.fragment);
        empty_view.setTitle("暂无文件");
        BaseQuickAdapter adapter = FileListFragment.getAdapter(this.fragment);
        if (adapter != null) {
            adapter.setNewData(list);
        }
        BaseQuickAdapter adapter2 = FileListFragment.getAdapter(this.fragment);
        if (adapter2 != null) {
            // Runs after setNewData so every group shows its files at once.
            adapter2.expandAll();
        }
    }
}
