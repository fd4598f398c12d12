/*
 * Hears whether a first result was reported, given the message code.
 */
package ad.polling;

public interface RoiCallback {
    void reportFirResult(int msg);

    void reportNoFirResult(int msg);
}
