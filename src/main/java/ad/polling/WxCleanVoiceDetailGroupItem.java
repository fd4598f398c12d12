package ad.polling;

import java.util.List;

public class WxCleanVoiceDetailGroupItem extends WxCleanDetailEntry.Group {
    public WxCleanVoiceDetailGroupItem(String title, List<String> paths) {
        super(title);
        for (String path : paths) {
            addSubItem(new WxCleanVoiceDetailItem(FileInfoFactory.create(path)));
        }
    }
}
