/*
 * Splash slot table, empty where it is declared, so SplashSlotMap.slotMap.get returns null until
 * entries are added.
 */
package ad.polling;

import java.util.HashMap;

/**
 * 开屏广告
 */
public class SplashSlotMap {
    public final static HashMap<String, AdPlacement> slotMap = new HashMap<>();
}
