package ad.polling;

import java.util.List;

public class WxCleanVideoDetailGroupItem extends WxCleanDetailEntry.Group {
    public WxCleanVideoDetailGroupItem(String title, List<String> paths) {
        super(title);
        for (String path : paths) {
            addSubItem(new WxCleanVideoDetailGridItem(FileInfoFactory.create(path)));
        }
    }
}
