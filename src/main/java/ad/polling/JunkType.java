package ad.polling;

/** The kinds of junk the scan finds; the string value keys each kind's row and store. */
public enum JunkType {
    TYPE_CACHE("cache"),
    TYPE_APK_UNINSTALLED("apk_uninstalled"),
    TYPE_AD("ad"),
    TYPE_MEMORY("memory");

    private final String stringValue;

    JunkType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
