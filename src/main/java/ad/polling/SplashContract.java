package ad.polling;

/** The splash page's contract: SplashActivityRef holds the page; no methods are called on it. */
public interface SplashContract {
}
