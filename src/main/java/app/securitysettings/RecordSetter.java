/*
 * Static helpers that assign a SecureKeyManager and a PreferenceStore straight into the fields of
 * a given SecuritySettingsPresenter.
 */
package app.securitysettings;

import common.settings.PreferenceStore;
import shared.core.SecureKeyManager;

public final class RecordSetter {
    public static void setRecordRef(SecuritySettingsPresenter p, SecureKeyManager k) { p.secureDataManager = k; }
    public static void setRecordOwner(SecuritySettingsPresenter p, PreferenceStore s) { p.settingsManager = s; }
}
