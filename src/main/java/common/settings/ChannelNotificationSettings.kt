/*
 * Keeps one channel's notification settings (LED flag, and message and call sound and vibration)
 * as per-channel values in a PreferenceStore, layered over a delegate ChannelSettings that
 * supplies fallback values and scope. Getters compare an in-memory cache with the delegate and
 * read the store only while the cache matches. Setters write a stored value, or clear it when the
 * new value equals the delegate's. Several operations then delete the owner's notification
 * channels so they are rebuilt from stored values, and getScope reports which level owns each
 * value.
 */
package common.settings

import sa.belrivio.AppNotificationManager
import sa.belrivio.NotificationArguments
import common.settings.ChannelKey.OwnerType
import common.settings.ChannelSettings.ChannelType

/**
 * identity selects the stored entries through its channelId. delegate supplies values and scope
 * wherever nothing is stored for this channel.
 */
open class ChannelNotificationSettings(
    private val manager: PreferenceStore,
    identity: ChannelKey,
    delegate: ChannelSettings
) : ChannelSettings() {
    open val identity: ChannelKey = identity
    private val delegate: ChannelSettings
    /**
     * Only mirrors the last value passed to setOverrideEnabled. It starts false and is never read
     * from the store.
     */
    private var overrideEnabled = false

    /**
     * Read once in init from the stored LED flag, falling back to the delegate. isEnabled returns
     * it without consulting the store again.
     */
    private var enabled: Boolean

    /**
     * The four string caches start as the delegate's values, so the first getter call finds them
     * equal and consults the store.
     */
    private var messageVibration: String

    private var callVibration: String

    private var messageSound: String

    private var callSound: String

    init {
        this.delegate = delegate

        // A stored LED flag of either value wins over the delegate; only null falls back.
        this.enabled = manager.getLedFor(identity.channelId) ?: delegate.isEnabled()
        this.messageVibration = delegate.getMessageVibration()
        this.callVibration = delegate.getCallVibration()
        this.messageSound = delegate.getMessageSound()
        this.callSound = delegate.getCallSound()
    }

    // A cached value that differs from the delegate's wins; otherwise the stored value is used.
    override fun getCallSound(): String {
        if (callSound != delegate.getCallSound()) {
            return this.callSound
        }
        // Example: delegate "A", cache "A", stored "B". The store is read, and "B" is cached and
        // returned. The next call sees "B" != "A" and skips the store. An empty stored string
        // counts as no value.
        val stored: String? = manager.getCallSoundFor(identity.channelId)
        return if (stored == null || stored.isEmpty()) {
            delegate.getCallSound()
        } else {
            (stored.also { callSound = it })
        }
    }

    override fun setCallSound(value: String) {
        // Setting the delegate's own value clears the stored entry instead of storing a copy, so
        // getScope reports the delegate's scope again. The early return skips the write.
        if (callSound != value) {
            callSound = value
            if (value == delegate.getCallSound()) {
                manager.resetCallSoundFor(identity.channelId)
                return
            }
            manager.setCallSoundFor(identity.channelId, callSound)
        }
    }

    override fun getCallVibration(): String {
        if (callVibration != delegate.getCallVibration()) {
            return this.callVibration
        }
        val stored: String? = manager.getCallVibrationFor(identity.channelId)
        return if (stored == null || stored.isEmpty()) {
            delegate.getCallVibration()
        } else {
            (stored.also { callVibration = it })
        }
    }

    override fun setCallVibration(value: String) {
        if (callVibration != value) {
            callVibration = value
            if (value == delegate.getCallVibration()) {
                manager.resetCallVibrationFor(identity.channelId)
                return
            }
            manager.setCallVibrationFor(identity.channelId, callVibration)
        }
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Unlike the call setters, this one deletes the owner's channels after writing, so the changed
     * LED flag reaches the rebuilt channels.
     */
    override fun setEnabled(value: Boolean) {
        if (enabled != value) {
            enabled = value
            if (value == delegate.isEnabled()) {
                manager.resetLedFor(identity.channelId)
            } else {
                manager.setLedFor(identity.channelId, enabled)
            }
            AppNotificationManager.getInstance().deleteNotificationChannels(
                NotificationArguments(this.identity)
            )
        }
    }

    override fun getMessageSound(): String {
        if (messageSound != delegate.getMessageSound()) {
            return this.messageSound
        }
        val stored: String? = manager.getMessageSoundFor(identity.channelId)
        return if (stored == null || stored.isEmpty()) {
            delegate.getMessageSound()
        } else {
            (stored.also { messageSound = it })
        }
    }

    override fun setMessageSound(value: String) {
        if (messageSound != value) {
            messageSound = value
            if (value == delegate.getMessageSound()) {
                manager.resetMessageSoundFor(identity.channelId)
            } else {
                manager.setMessageSoundFor(identity.channelId, messageSound)
            }
            AppNotificationManager.getInstance().deleteNotificationChannels(
                NotificationArguments(this.identity)
            )
        }
    }

    override fun getMessageVibration(): String {
        if (messageVibration != delegate.getMessageVibration()) {
            return this.messageVibration
        }
        val stored: String? = manager.getMessageVibrationFor(identity.channelId)
        return if (stored == null || stored.isEmpty()) {
            delegate.getMessageVibration()
        } else {
            (stored.also { messageVibration = it })
        }
    }

    override fun setMessageVibration(value: String) {
        if (messageVibration != value) {
            messageVibration = value
            if (value == delegate.getMessageVibration()) {
                manager.resetMessageVibrationFor(identity.channelId)
            } else {
                manager.setMessageVibrationFor(identity.channelId, messageVibration)
            }
            AppNotificationManager.getInstance().deleteNotificationChannels(
                NotificationArguments(this.identity)
            )
        }
    }

    /**
     * Each branch reports this identity's owner type when the store holds a value for the field;
     * otherwise it asks the delegate, which may recurse up a chain of ChannelNotificationSettings.
     * LED counts any non-null flag, including false. The string fields treat an empty value as
     * unset.
     */
    override fun getScope(field: ChannelType): OwnerType {
        return when (field) {
            ChannelType.LED -> if (manager.getLedFor(identity.channelId) == null) {
                delegate.getScope(field)
            } else {
                identity.ownerType
            }

            ChannelType.MESSAGE_VIBRATION -> {
                val stored: String? = manager.getMessageVibrationFor(identity.channelId)
                if (stored == null || stored.isEmpty()) {
                    delegate.getScope(field)
                } else {
                    identity.ownerType
                }
            }

            ChannelType.MESSAGE_SOUND -> {
                val stored: String? = manager.getMessageSoundFor(identity.channelId)
                if (stored == null || stored.isEmpty()) {
                    delegate.getScope(field)
                } else {
                    identity.ownerType
                }
            }

            ChannelType.CALL_VIBRATION -> {
                val stored: String? = manager.getCallVibrationFor(identity.channelId)
                if (stored == null || stored.isEmpty()) {
                    delegate.getScope(field)
                } else {
                    identity.ownerType
                }
            }

            ChannelType.CALL_SOUND -> {
                val stored: String? = manager.getCallSoundFor(identity.channelId)
                if (stored == null || stored.isEmpty()) delegate.getScope(field) else identity.ownerType
            }
        }
    }

    // Checks this channel first, then walks up the delegate chain.
    open val isAnyOverridden: Boolean
        get() {
            // Only an explicit true counts. A null or false do-not-disturb flag falls through to
            // the delegate.
            if (manager.getDoNotDisturbFor(identity.channelId) == true) {
                return true
            }
            // The walk ends at the first delegate that is not a ChannelNotificationSettings, which
            // yields false.
            return if ((delegate is ChannelNotificationSettings)) {
                delegate.isAnyOverridden
            } else {
                false
            }
        }

    /**
     * Clears all five stored values and the do-not-disturb flag for this channel, then deletes its
     * notification channels.
     */
    override fun apply() {
        manager.resetLedFor(identity.channelId)
        manager.resetMessageVibrationFor(identity.channelId)
        manager.resetCallVibrationFor(identity.channelId)
        manager.resetMessageSoundFor(identity.channelId)
        manager.resetCallSoundFor(identity.channelId)
        manager.resetDoNotDisturbFor(identity.channelId)
        AppNotificationManager.getInstance().deleteNotificationChannels(
            NotificationArguments(this.identity)
        )
    }

    /**
     * This owner's channels go and are made again from the stored values on the next notification.
     */
    override fun update() {
        AppNotificationManager.getInstance().deleteNotificationChannels(
            NotificationArguments(this.identity)
        )
    }

    /**
     * Each sound is cleared only when a non-empty value is stored. The owner's channels are
     * deleted in every case.
     */
    override fun resetInvalidSounds() {
        if (manager.getMessageSoundFor(identity.channelId).length > 0) {
            manager.resetMessageSoundFor(identity.channelId)
        }

        if (manager.getCallSoundFor(identity.channelId).length > 0) {
            manager.resetCallSoundFor(identity.channelId)
        }

        AppNotificationManager.getInstance().deleteNotificationChannels(
            NotificationArguments(this.identity)
        )
    }

    /**
     * True when getScope resolves to this identity's owner type. That normally means a value is
     * stored here, but it is also true when a delegate reports the same owner type.
     */
    override fun isOverridden(field: ChannelType): Boolean {
        return identity.ownerType == getScope(field)
    }

    /**
     * Writes only when the value differs from the cached flag. Because that cache starts false, a
     * first call with false writes nothing.
     */
    open fun setOverrideEnabled(enabled: Boolean) {
        if (overrideEnabled != enabled) {
            overrideEnabled = enabled
            manager.setDoNotDisturbFor(identity.channelId, overrideEnabled)
        }
    }

}
