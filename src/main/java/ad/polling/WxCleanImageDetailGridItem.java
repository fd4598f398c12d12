package ad.polling;

public class WxCleanImageDetailGridItem extends WxCleanDetailEntry.File {
    public WxCleanImageDetailGridItem(FileInfo info) {
        super(info);
    }
}
