package ad.polling;

public class WxCleanVideoDetailHeaderItem extends WxCleanDetailEntry.Header {
    public WxCleanVideoDetailHeaderItem(String title) {
        super(title);
    }
}
