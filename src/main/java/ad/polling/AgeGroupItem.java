package ad.polling;

/** A group of the file list by age (三天内, 一周内, ...). */
public class AgeGroupItem extends WxCleanDetailEntry.Group {
    public final AgeGroupEntity entity;

    public AgeGroupItem(AgeGroupEntity entity) {
        super(entity.title);
        this.entity = entity;
    }
}
