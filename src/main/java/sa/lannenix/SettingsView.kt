/*
 * View contract for the settings screen, which can only be told to refresh.
 */
package sa.lannenix

import app.activity.PresenterView

interface SettingsView : PresenterView {

    fun refreshSettings()
}
