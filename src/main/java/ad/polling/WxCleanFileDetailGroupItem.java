package ad.polling;

import java.util.List;

public class WxCleanFileDetailGroupItem extends WxCleanDetailEntry.Group {
    public WxCleanFileDetailGroupItem(String title, List<String> paths) {
        super(title, paths, WxCleanFileDetailItem::new);
    }
}
