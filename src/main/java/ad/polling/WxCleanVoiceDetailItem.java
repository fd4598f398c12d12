package ad.polling;

public class WxCleanVoiceDetailItem extends WxCleanDetailEntry.File {
    public WxCleanVoiceDetailItem(FileInfo info) {
        super(info);
    }
}
