package ad.polling;

/** Hears the end of a junk clean, on the main thread. */
public interface CleanListener {
    void onCleanFinish(long cleanedSize);
}
