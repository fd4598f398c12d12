/*
 * Declares an empty interface with no methods to implement.
 */
package ad.polling;

public interface FileCallback {
}
