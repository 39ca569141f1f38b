/*
 * Injects dependencies into a StorageSettingsPresenterImpl by direct field assignment. bindSink
 * sets its settingsManager from a PreferenceStore, and bindStatistics sets its statisticsManager.
 */
package sa.wg;

import com.app.core.generated.StatisticsManager;

import common.settings.PreferenceStore;

public final class StatisticsFieldSetter {
    public static void bindSink(StorageSettingsPresenterImpl storageSettingsPresenterImpl, PreferenceStore preferenceStore) {
        storageSettingsPresenterImpl.settingsManager = preferenceStore;
    }

    public static void bindStatistics(StorageSettingsPresenterImpl storageSettingsPresenterImpl, StatisticsManager statisticsManager) {
        storageSettingsPresenterImpl.statisticsManager = statisticsManager;
    }
}
