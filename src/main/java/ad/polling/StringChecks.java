package ad.polling;

public class StringChecks {
    public static boolean isEmpty(CharSequence text) {
        // Whitespace-only text counts as not empty here.
        return text == null || text.length() == 0;
    }
}
