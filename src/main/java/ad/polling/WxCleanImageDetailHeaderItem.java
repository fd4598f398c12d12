package ad.polling;

public class WxCleanImageDetailHeaderItem extends WxCleanDetailEntry.Header {
    public WxCleanImageDetailHeaderItem(String title) {
        super(title);
    }
}
