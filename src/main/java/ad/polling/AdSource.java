package ad.polling;

/** Resolves a slot id to its placement, interval and switch. */
public interface AdSource {
    AdSlotInfo getSlotInfo(String slot);
}
