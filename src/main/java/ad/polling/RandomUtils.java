package ad.polling;

import java.util.Random;

public class RandomUtils {
    public static final Random random = new Random();

    /** A whole number from min to max, both included. */
    public static int randomInRange(int max, int min) {
        return min + random.nextInt(max - min + 1);
    }
}
