/*
 * Splits a byte count into a number and a unit through AppUtils.formatSize and writes them into
 * two separate text views; the limited variant shortens the number when its text is too long.
 */
package ad.polling;

import android.util.Pair;
import android.widget.TextView;

public class SizeTextBinder {
    public static void bindSizeText(TextView textSize, TextView textUnit, long sizeBytes) {
        Pair<Float, String> sizeInfo = AppUtils.formatSize(sizeBytes, true);
        float size = sizeInfo.first;
        String unit = sizeInfo.second;
        textSize.setText(String.valueOf(size));
        textUnit.setText(unit);
    }

    public static void bindSizeTextLimited(TextView textSize, TextView textUnit, long sizeBytes, long maxLength) {
        Pair<Float, String> sizeInfo = AppUtils.formatSize(sizeBytes, true);
        float size = sizeInfo.first;
        String unit = sizeInfo.second;
        String sizeStr = String.valueOf(size);
        // At maxLength characters or more the fraction is dropped by an int cast, which truncates:
        // 123.45 with maxLength 5 shows 123.
        if (sizeStr.length() >= maxLength) {
            sizeStr = String.valueOf((int) size);
        }
        textSize.setText(sizeStr);
        textUnit.setText(unit);
    }
}
