package ad.polling;

public class FileItem extends WxCleanDetailEntry.File {
    public final FileItemEntity entity;

    public FileItem(FileItemEntity entity) {
        super(entity.info);
        this.entity = entity;
    }
}
