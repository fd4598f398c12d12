package ad.polling;

public class WxCleanVideoDetailGridItem extends WxCleanDetailEntry.File {
    public WxCleanVideoDetailGridItem(FileInfo info) {
        super(info);
    }
}
