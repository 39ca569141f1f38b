/*
 * View contract: show the push type, set each option's checkbox, and show or hide the preview and
 * badge options.
 */
package sa.xg

import app.activity.PresenterView

interface PushSettingsView : PresenterView {

    fun showPushType(type: String)

    fun setNotificationsChecked(enable: Boolean)

    fun setPreviewChecked(enable: Boolean)

    fun setBadgeChecked(enable: Boolean)

    fun setVibrationChecked(enabled: Boolean)

    fun showPreviewOption(show: Boolean)

    fun showBadgeOption(show: Boolean)

}
