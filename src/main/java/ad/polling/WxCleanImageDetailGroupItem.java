package ad.polling;

import java.util.List;

public class WxCleanImageDetailGroupItem extends WxCleanDetailEntry.Group {
    public WxCleanImageDetailGroupItem(String title, List<String> paths) {
        super(title);
        for (String path : paths) {
            addSubItem(new WxCleanImageDetailGridItem(FileInfoFactory.create(path)));
        }
    }
}
