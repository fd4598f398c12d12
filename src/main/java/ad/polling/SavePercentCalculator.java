package ad.polling;

public class SavePercentCalculator {
    /** The battery share saved: a whole percent from min to max, both included. */
    public static int calculate(int max, int min) {
        return RandomUtils.randomInRange(max, min);
    }
}
