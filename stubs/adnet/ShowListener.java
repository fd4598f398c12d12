package adnet;

/** Stand-in ad network: told when an ad it showed is on screen and when it is closed. */
public interface ShowListener {
    void onShown();

    void onClosed();
}
