package ad.polling;

/** The data of a renderer-backed row. */
public class ItemModel {
    public final Object data;

    public ItemModel(Object data) {
        this.data = data;
    }
}
