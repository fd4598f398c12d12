package ad.polling;

public class MathUtils {
    /**
     * The hot area's height for a scan angle of 0 to 180 degrees: 0 at 0, 180 dp at 180, eased
     * by the cosine so each pass slows at its ends.
     */
    public static int toHeight(float degrees) {
        return DensityUtils.dpToPx((float) (90 * (1 - Math.cos(Math.toRadians(degrees)))));
    }
}
