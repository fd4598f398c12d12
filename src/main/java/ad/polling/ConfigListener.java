package ad.polling;

/** A config section's listener declares the keys it reads. */
public interface ConfigListener {
    void registerKeys();
}
