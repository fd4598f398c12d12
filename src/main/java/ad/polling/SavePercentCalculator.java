package ad.polling;

import java.util.Random;

public class SavePercentCalculator {
    /** The battery share saved: a whole percent from min to max, both included. */
    public static int calculate(int max, int min) {
        return min + new Random().nextInt(max - min + 1);
    }
}
