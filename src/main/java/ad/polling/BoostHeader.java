package ad.polling;

/** The boost list's header: how many apps run and the speed-up in percent. */
public class BoostHeader {
    public final int appCount;
    public final int percent;

    public BoostHeader(int appCount, int percent) {
        this.appCount = appCount;
        this.percent = percent;
    }
}
