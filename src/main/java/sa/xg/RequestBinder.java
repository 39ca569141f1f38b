/*
 * Assigns the store directly to the presenter's settingManager field, unchecked.
 */
package sa.xg;

import common.settings.PreferenceStore;

public final class RequestBinder {

    public static void assignSource(PushSettingsPresenter presenter, PreferenceStore store) {
        presenter.settingManager = store;
    }
}
