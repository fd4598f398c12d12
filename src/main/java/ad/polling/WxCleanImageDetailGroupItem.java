package ad.polling;

import java.util.List;

public class WxCleanImageDetailGroupItem extends WxCleanDetailEntry.Group {
    public WxCleanImageDetailGroupItem(String title, List<String> paths) {
        super(title, paths, WxCleanImageDetailGridItem::new);
    }
}
