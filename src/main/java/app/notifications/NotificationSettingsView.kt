/*
 * Declares what the notification settings presenter needs from its screen: setters that render
 * each option with its override flag and owning scope, and getters that tell the presenter which
 * settings object to load.
 */
package app.notifications

import sa.selviro.ContactColor
import common.settings.ChannelKey
import app.activity.PresenterView

interface NotificationSettingsView : PresenterView {

    fun setAvailableColors(added: List<ContactColor>)

    fun setExcludedColors(excluded: List<ContactColor>)

    fun setUseColor(enable: Boolean)

    /**
     * The presenter passes isOverridden for isMeOwner and getScope for owner.
     */
    fun setLedState(isEnabled: Boolean, isMeOwner: Boolean, owner: ChannelKey.OwnerType)

    fun setMessageVibration(vibration: String, isMeOwner: Boolean, owner: ChannelKey.OwnerType)

    fun setCallVibration(vibration: String, isMeOwner: Boolean, owner: ChannelKey.OwnerType)

    fun setMessageSound(sound: String, isMeOwner: Boolean, owner: ChannelKey.OwnerType)

    fun setCallSound(sound: String, isMeOwner: Boolean, owner: ChannelKey.OwnerType)

    fun getCurrentColor(): ContactColor

    fun getNotificationName(): String

    /**
     * The presenter reads 0, 1 and 2 as global, named channel and color channel.
     */
    fun getSettingsType(): Int

    fun setMessageSoundUri(uri: String)

    fun setCallSoundUri(uri: String)

    fun setGlobalEnabled(enable: Boolean)
}
