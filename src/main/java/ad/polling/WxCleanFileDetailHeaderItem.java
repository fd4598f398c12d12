package ad.polling;

public class WxCleanFileDetailHeaderItem extends WxCleanDetailEntry.Header {
    public WxCleanFileDetailHeaderItem(String title) {
        super(title);
    }
}
