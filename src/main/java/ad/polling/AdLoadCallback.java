package ad.polling;

public interface AdLoadCallback {
    /** The slot is inside its interval: nothing was loaded. */
    void onSkip();

    void onResult(AdEntry<?> entry);

    void onError(ApiError error);
}
