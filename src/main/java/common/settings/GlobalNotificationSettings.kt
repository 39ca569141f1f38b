/*
 * Holds the app-wide notification settings, each cached in memory over the ChannelSettings
 * defaults and backed by the global entries of a PreferenceStore. Getters return a cache that
 * differs from the default, and otherwise read the store. Setters always write the store; the LED,
 * message sound and message vibration setters also delete the global notification channels. apply
 * clears the stored values, applies each colour channel and, through runOnBackground, each chat,
 * peer and recipient channel.
 */
package common.settings

import com.t1.android.App
import sa.miratra.runOnBackground
import sa.selviro.ContactColor
import sa.belrivio.AppNotificationManager
import sa.belrivio.NotificationArguments
import common.settings.ChannelKey.OwnerType
import common.settings.ChannelSettings.ChannelType

open class GlobalNotificationSettings(private val manager: PreferenceStore) : ChannelSettings() {
    /**
     * The ChannelSettings default until load reads the stored LED flag; later reads use only this
     * field.
     */
    private var enabled: Boolean =
        super.isEnabled()
    /**
     * These caches start at the ChannelSettings defaults. Getters only reach the store while a
     * cache still equals its default.
     */
    private var messageVibration: String =
        super.getMessageVibration()
    private var callVibration: String =
        super.getCallVibration()
    private var messageSound: String =
        super.getMessageSound()
    private var callSound: String =
        super.getCallSound()

    // A cached value that differs from the default wins; otherwise the stored value is used.
    override fun getCallSound(): String {
        if (callSound != super.getCallSound()) {
            return this.callSound
        }
        // Example: default "A", cache "A", stored "B". "B" is cached and returned, and later calls
        // return it without reading the store. Empty stored text counts as unset.
        val stored: String? = manager.getCallSound()
        return if (stored == null || stored.isEmpty()) {
            super.getCallSound()
        } else {
            (stored.also { callSound = it })
        }
    }

    override fun getCallVibration(): String {
        if (callVibration != super.getCallVibration()) {
            return this.callVibration
        }
        val stored: String? = manager.getCallVibration()
        return if (stored == null || stored.isEmpty()) {
            super.getCallVibration()
        } else {
            (stored.also { callVibration = it })
        }
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /** Reads the stored LED flag, if present; PreferenceStore.init calls it once the store is joined. */
    fun load() {
        enabled = manager.getLed() ?: super.isEnabled()
    }

    /**
     * The LED flag is stored on every change, even when it equals the default, unlike the
     * per-channel class, which clears its stored value in that case.
     */
    override fun setEnabled(value: Boolean) {
        if (enabled != value) {
            enabled = value
            manager.setLedValue(value)
            AppNotificationManager.getInstance().deleteNotificationChannels(
                NotificationArguments(global = true)
            )
        }
    }

    override fun getMessageSound(): String {
        if (messageSound != super.getMessageSound()) {
            return this.messageSound
        }
        val stored: String? = manager.getMessageSound()
        return if (stored == null || stored.isEmpty()) {
            super.getMessageSound()
        } else {
            (stored.also { messageSound = it })
        }
    }

    /**
     * Compares against the resolved value from getMessageVibration, which may read the store,
     * rather than against the raw cache. The new value is always written, never reset.
     */
    override fun setMessageVibration(value: String) {
        if (getMessageVibration() != value) {
            messageVibration = value
            manager.setMessageVibrationValue(value)
            AppNotificationManager.getInstance().deleteNotificationChannels(
                NotificationArguments(global = true)
            )
        }
    }

    override fun getMessageVibration(): String {
        if (messageVibration != super.getMessageVibration()) {
            return this.messageVibration
        }
        val stored: String? = manager.getMessageVibration()
        return if (stored == null || stored.isEmpty()) {
            super.getMessageVibration()
        } else {
            (stored.also { messageVibration = it })
        }
    }

    override fun isOverridden(field: ChannelType): Boolean {
        return true
    }

    /**
     * Order: colour channels other than NO_COLOR are applied first. Then refreshAll is handed to
     * runOnBackground, and only after that are the stored global values cleared.
     */
    override fun apply() {
        for (color in ContactColor.values()) {
            if (color != ContactColor.NO_COLOR) {
                manager.colorChannel(color).apply()
            }
        }

        runOnBackground { refreshAll(this) }
        manager.resetLed()
        manager.resetMessageVibration()
        manager.resetCallVibration()
        manager.resetMessageSound()
        manager.resetCallSound()
        // The caches go back to the defaults, so later getters consult the now-cleared store and
        // return the defaults.
        enabled = super.isEnabled()
        messageVibration = super.getMessageVibration()
        callVibration = super.getCallVibration()
        messageSound = super.getMessageSound()
        callSound = super.getCallSound()
        super.apply()
        AppNotificationManager.getInstance().deleteNotificationChannels(
            NotificationArguments(global = true)
        )
    }

    override fun setMessageSound(value: String) {
        if (getMessageSound() != value) {
            messageSound = value
            manager.setMessageSoundValue(value)
            AppNotificationManager.getInstance().deleteNotificationChannels(
                NotificationArguments(global = true)
            )
        }
    }

    /**
     * Stored only; unlike the message setters, this does not delete the global channels.
     */
    override fun setCallSound(value: String) {
        if (getCallSound() != value) {
            callSound = value
            manager.setCallSound(value)
        }
    }

    override fun setCallVibration(value: String) {
        if (getCallVibration() != value) {
            callVibration = value
            manager.setCallVibrationValue(value)
        }
    }

    /**
     * Every field reports GLOBAL scope regardless of what is stored.
     */
    override fun getScope(field: ChannelType): OwnerType {
        return OwnerType.GLOBAL
    }

    /**
     * Called with this, so target.manager is this object's store. For each chat, peer and
     * recipient, it resolves the chat channel by remoteId and calls apply on it.
     */
    private fun refreshAll(target: GlobalNotificationSettings) {
        for (conversation in App.getDataHub().hubs.chatsCopy) {
            target.manager.resolveChatChannel(conversation.remoteId).apply()
        }
        for (peer in App.getDataHub().peers.allPeers) {
            target.manager.resolveChatChannel(peer.remoteId).apply()
        }
        for (recipient in App.getDataHub().recipients.all) {
            target.manager.resolveChatChannel(recipient.remoteId).apply()
        }
    }
}
