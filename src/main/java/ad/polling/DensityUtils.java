package ad.polling;

public class DensityUtils {
    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(dp * AppUtils.getContext().getResources().getDisplayMetrics().density);
    }
}
