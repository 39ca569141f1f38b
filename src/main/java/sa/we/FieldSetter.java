/*
 * Injects a PreferenceStore into a BackupHistoryPresenter by writing its settingsManager field
 * directly.
 */
package sa.we;

import common.settings.PreferenceStore;

public final class FieldSetter {
    public static void setSource(BackupHistoryPresenter backupHistoryPresenter, PreferenceStore preferenceStore) {
        backupHistoryPresenter.settingsManager = preferenceStore;
    }
}
