package ad.polling;

import java.util.List;

public class WxCleanVoiceDetailGroupItem extends WxCleanDetailEntry.Group {
    public WxCleanVoiceDetailGroupItem(String title, List<String> paths) {
        super(title, paths, WxCleanVoiceDetailItem::new);
    }
}
