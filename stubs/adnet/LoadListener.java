package adnet;

/** Stand-in ad network: the answer to a load. */
public interface LoadListener {
    void onLoaded(NetAd ad);

    void onFailed(String code, String message);
}
