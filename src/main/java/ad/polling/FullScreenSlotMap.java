/*
 * Holds no entries where it is declared, so GroMoreInAdapter.findFullScreen gets null until
 * entries are put into it.
 */
package ad.polling;

import java.util.HashMap;

public class FullScreenSlotMap {
    public final static HashMap<String, AdPlacement> slotMap = new HashMap<>();
}
