package ad.polling;

public class TipEntity {
    public final String text;

    public TipEntity(String text) {
        this.text = text;
    }
}
