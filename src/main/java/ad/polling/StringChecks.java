package ad.polling;

public class StringChecks {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Clipboard text is a privacy risk whenever there is any. */
    public static boolean containsRisk(CharSequence text) {
        return !isEmpty(text);
    }
}
