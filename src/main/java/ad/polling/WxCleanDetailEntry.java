package ad.polling;

import android.text.format.DateFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldedex.cleaner.R;

import java.util.List;
import java.util.function.Function;

/**
 * A row of the WeChat lists: a header (type 0), a group of files (type 1) or a file (type 2),
 * shown in the views tv_wx_detail_title and tv_wx_detail_info.
 */
public interface WxCleanDetailEntry extends MultiItemEntity {
    void bind(BaseViewHolder holder, BaseQuickAdapter<?, ?> adapter);

    static void show(BaseViewHolder holder, String title, int count, long size) {
        holder.setText(R.id.tv_wx_detail_title, title).setText(R.id.tv_wx_detail_info, holder.itemView.getContext()
                .getString(R.string.wx_clean_detail_info, count, ScanModel.formatSize(size)));
    }

    /** The page's title with the number and size of the files listed under it. */
    class Header implements WxCleanDetailEntry {
        public final String title;
        public int count;
        public long size;

        public Header(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public void bind(BaseViewHolder holder, BaseQuickAdapter<?, ?> adapter) {
            show(holder, title, count, size);
        }
    }

    class Group extends AbstractExpandableItem<MultiItemEntity> implements WxCleanDetailEntry {
        public final String title;

        /** With a row made by child for each of paths. */
        public Group(String title, List<String> paths, Function<FileInfo, File> child) {
            this.title = title;
            for (String path : paths) {
                addSubItem(child.apply(FileInfoFactory.create(path)));
            }
        }

        public long getSize() {
            long size = 0;
            for (MultiItemEntity item : getSubItems()) {
                size += ((File) item).info.size;
            }
            return size;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        @Override
        public void bind(BaseViewHolder holder, BaseQuickAdapter<?, ?> adapter) {
            show(holder, title, getSubItems().size(), getSize());
        }
    }

    class File implements WxCleanDetailEntry {
        public final FileInfo info;

        public File(FileInfo info) {
            this.info = info;
        }

        @Override
        public int getItemType() {
            return 2;
        }

        @Override
        public void bind(BaseViewHolder holder, BaseQuickAdapter<?, ?> adapter) {
            holder.setText(R.id.tv_wx_detail_title, info.name).setText(R.id.tv_wx_detail_info,
                    ScanModel.formatSize(info.size) + "  " + DateFormat.format("yyyy-MM-dd", info.lastModified));
        }
    }
}
