/*
 * Supplies a fixed "unknown" label.
 */
package ad.polling;

public class PlaceholderText {

    public static String getUnknownLabel() {
        return "unknown";
    }
}
