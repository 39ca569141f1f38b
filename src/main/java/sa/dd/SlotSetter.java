/*
 * Static helper that writes a PreferenceStore into a LockManager's settingsManager field.
 */
package sa.dd;

import common.settings.PreferenceStore;

public final class SlotSetter {
    public static void setSlotOwner(LockManager m, PreferenceStore s) { m.settingsManager = s; }
}
