/*
 * Declares the actions a notification settings screen can request from its presenter: changing
 * channel options, picking ringtones, resetting to defaults and refreshing the color lists.
 * ChannelSettingsPresenter implements them.
 */
package app.notifications

import android.net.Uri
import sa.selviro.ContactColor
import app.activity.BasePresenter

interface ChannelSettingsView: BasePresenter {

    fun setColor(color: ContactColor)

    fun setNotificationEnabled(enabled: Boolean)

    fun setCustomColorEnabled(enabled: Boolean)

    fun setVibrationMode(mode: String)

    fun setLightMode(mode: String)

    fun setMessageRingtone(uri: Uri?)

    fun setCallRingtone(uri: Uri?)

    fun updateMessageSound()

    fun updateCallSound()

    fun resetToDefault()

    fun refreshAvailableColors()

    fun refreshExcludedColors()

    fun setGlobalEnabled(enable: Boolean)
}
