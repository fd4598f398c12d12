package ad.polling;

public class WxCleanVoiceDetailHeaderItem extends WxCleanDetailEntry.Header {
    public WxCleanVoiceDetailHeaderItem(String title) {
        super(title);
    }
}
