/*
 * Presenter contract for push settings: load them, change each option, read the push type and
 * mode, and two actions.
 */
package sa.xg

import app.activity.BasePresenter

interface PushSettings : BasePresenter {

    fun loadSettings()

    // Setters
    fun setPushType(type: String)
    fun setNotificationsEnabled(enable: Boolean)
    fun setPreviewEnabled(enable: Boolean)
    fun setBadgeEnabled(enable: Boolean)

    // Getters
    fun getPushType2(): String
    fun getCurrentPushMode(): String

    // Actions
    fun resetSettings()
    fun resetPushCache()

}
