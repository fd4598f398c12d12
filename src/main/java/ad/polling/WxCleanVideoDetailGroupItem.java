package ad.polling;

import java.util.List;

public class WxCleanVideoDetailGroupItem extends WxCleanDetailEntry.Group {
    public WxCleanVideoDetailGroupItem(String title, List<String> paths) {
        super(title, paths, WxCleanVideoDetailGridItem::new);
    }
}
