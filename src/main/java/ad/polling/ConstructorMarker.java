package ad.polling;

/**
 * Marks a constructor as the one generated for a Kotlin-style companion; never made, passed as
 * null.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
