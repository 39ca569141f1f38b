/*
 * Drives a notification settings screen. When the view is ready, it picks which settings object to
 * edit from the view's settings type (global defaults, a named chat channel or a color channel),
 * then pushes each option's value, override flag and scope to the view. Most setters change the
 * shared settings field and re-render through applySettingsToView. Color changes and resets call
 * apply() on the settings. The settings field is assigned only in onViewReady, so every other
 * method needs onViewReady to have run first with type 0, 1 or 2.
 */
package app.notifications

import android.net.Uri
import com.t1.android.model.BaseModel
import javax.inject.Inject
import sa.selviro.ContactColor
import common.settings.ChannelKey
import common.settings.ChannelNotificationSettings
import common.settings.ChannelSettings
import common.settings.ChannelSettings.ChannelType as Option
import common.settings.PreferenceStore
import app.activity.BasePresenter2

open class ChannelSettingsPresenter : BasePresenter2<BaseModel, NotificationSettingsView>(), ChannelSettingsView {

    @Inject
    lateinit var settingsManager: PreferenceStore

    /**
     * This is the settings object being edited, and it is replaced on every onViewReady.
     */
    lateinit var settings: ChannelSettings

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun setNotificationEnabled(enabled: Boolean) {
        // The view is re-rendered only on a real change, so repeating the same value does not
        // touch it.
        if (settings.isEnabled != enabled){
            settings.isEnabled = enabled
            applySettingsToView()
        }
    }

    fun applySettingsToView() {
        val settings = this.settings
        // The use-color switch is driven only for notification-channel settings whose owner is not
        // a color. It is on when any option there is overridden.
        if (settings is ChannelNotificationSettings && settings.identity.ownerType != ChannelKey.OwnerType.COLOR) {
            view.setUseColor(settings.isAnyOverridden)
        }
        view.setLedState(settings.isEnabled, settings.isOverridden(Option.LED), settings.getScope(Option.LED))
        view.setMessageVibration(settings.messageVibration, settings.isOverridden(Option.MESSAGE_VIBRATION), settings.getScope(Option.MESSAGE_VIBRATION))
        // Silence is stored as PreferenceStore.OFF and stripped to an empty string before display,
        // so OFF becomes "" while a ringtone URI string passes through unchanged.
        view.setMessageSound(settings.messageSound.replace(PreferenceStore.OFF, ""), settings.isOverridden(Option.MESSAGE_SOUND), settings.getScope(Option.MESSAGE_SOUND))
        view.setCallVibration(settings.callVibration, settings.isOverridden(Option.CALL_VIBRATION), settings.getScope(Option.CALL_VIBRATION))
        view.setCallSound(settings.callSound.replace(PreferenceStore.OFF, ""), settings.isOverridden(Option.CALL_SOUND), settings.getScope(Option.CALL_SOUND))
    }

    override fun setColor(color: ContactColor) {
        // After calling apply() on that color's channel settings, the color list is recomputed
        // because the set of non-default colors may have changed.
        settingsManager.colorChannel(color).apply()
        refreshAvailableColors()
    }

    override fun setVibrationMode(mode: String) {
        settings.callVibration = mode
        applySettingsToView()
    }

    override fun updateCallSound() {
        view.setCallSoundUri(settings.callSound.replace(PreferenceStore.OFF, ""))
    }

    override fun setCustomColorEnabled(enabled: Boolean) {
        (settings as ChannelNotificationSettings).setOverrideEnabled(enabled)
    }

    override fun refreshAvailableColors() {
        view.setAvailableColors(getSelectableColors())
    }

    override fun updateMessageSound() {
        view.setMessageSoundUri(settings.messageSound.replace(PreferenceStore.OFF, ""))
    }

    override fun setGlobalEnabled(enable: Boolean) {
        settingsManager.setSmartWatchNotification(enable)
    }

    override fun refreshExcludedColors() {
        view.setExcludedColors(getSelectableColors())
    }

    override fun resetToDefault() {
        // After calling apply() on the current settings, onViewReady runs again, which reloads the
        // settings object from the store and re-renders every option.
        settings.apply()
        onViewReady()
    }

    override fun setLightMode(mode: String) {
        settings.messageVibration = mode
        applySettingsToView()
    }

    override fun setMessageRingtone(uri: Uri?) {
        // A null URI means no ringtone was picked, and it is stored as PreferenceStore.OFF.
        if (uri == null) {
            settings.messageSound = PreferenceStore.OFF
        } else {
            settings.messageSound = uri.toString()
        }
        applySettingsToView()
    }

    override fun setCallRingtone(uri: Uri?) {
        if (uri == null) {
            settings.callSound = PreferenceStore.OFF
        } else {
            settings.callSound = uri.toString()
        }
        applySettingsToView()
    }

    override fun onViewReady() {
        super.onViewReady()
        // Settings type: 0 = global, 1 = named channel, 2 = color channel
        when (view.getSettingsType()) {
            1 -> {
                settings = settingsManager.resolveChatChannel(view.getNotificationName())
            }
            // Only the global type also refreshes the color list and shows the smart-watch switch
            // state.
            0 -> {
                settings = settingsManager.defaultPeerSource
                refreshAvailableColors()
                view.setGlobalEnabled(settingsManager.isSmartWatchNotification)
            }
            2 -> {
                settings = settingsManager.colorChannel(view.getCurrentColor())
            }
        }
        // With a type other than 0, 1 or 2, settings stays unassigned and this call throws
        // UninitializedPropertyAccessException.
        applySettingsToView()
    }

    // Colors whose notification settings differ from the defaults
    fun getSelectableColors(): List<ContactColor> {
        return mutableListOf<ContactColor>().apply {
            // Colors are checked in enum order and NO_COLOR is skipped. For example, if only one
            // color has a non-default channel, the result holds just that color.
            for (color in ContactColor.values()) {
                if (color == ContactColor.NO_COLOR) continue
                val settings = settingsManager.colorChannel(color)
                if (!settingsManager.isDefaultChannel(settings)) this.add(color)
            }
        }
    }
}
