package ad.polling;

import java.util.ArrayList;

/** A group of the file list by age (三天内, 一周内, ...); FileAgeGroupLoader adds its files. */
public class AgeGroupItem extends WxCleanDetailEntry.Group {
    public final AgeGroupEntity entity;

    public AgeGroupItem(AgeGroupEntity entity) {
        super(entity.title, new ArrayList<>(), null);
        this.entity = entity;
    }
}
