/*
 * Presenter contract for the settings screen: reload and apply settings.
 */
package sa.lannenix

import app.activity.BasePresenter

interface SettingsActions : BasePresenter {

    fun loadSettings()

    fun applySettings()
}
