/*
 * Fetches the preference store from the app configuration on every invocation.
 */
package com.t1.android.view.widget

import com.t1.android.App
import common.settings.PreferenceStore

internal object ServiceProvider : () -> PreferenceStore {
    override fun invoke() = App.getConfig().getPreferenceStore()
}
