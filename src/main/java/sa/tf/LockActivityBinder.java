/*
 * Writes a context and a settings store straight into fields of a LockPresenterImpl, one static
 * setter per field, with no checks.
 */
package sa.tf;

import android.content.Context;

import com.t1.android.view.activity.lock.LockPresenterImpl;

import common.settings.PreferenceStore;

public final class LockActivityBinder {
    public static void setContext(LockPresenterImpl presenter, Context appContext) {
        presenter.context = appContext;
    }

    public static void setController(LockPresenterImpl presenter, PreferenceStore settingsManager) {
        presenter.settingsManager = settingsManager;
    }
}
