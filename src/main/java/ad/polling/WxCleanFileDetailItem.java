package ad.polling;

public class WxCleanFileDetailItem extends WxCleanDetailEntry.File {
    public WxCleanFileDetailItem(FileInfo info) {
        super(info);
    }
}
