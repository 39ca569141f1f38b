package common.settings;

import android.provider.Settings;

import java.util.Objects;

/**
 * Notification settings of a channel: LED, message and call vibration and sound. This base holds
 * the defaults; GlobalNotificationSettings stores the app-wide values and ChannelNotificationSettings
 * the values of one color, chat or peer over a delegate.
 */
public abstract class ChannelSettings {
    public static final String DEFAULT_VIBRATION = "default";

    public enum ChannelType {
        LED,
        MESSAGE_VIBRATION,
        MESSAGE_SOUND,
        CALL_VIBRATION,
        CALL_SOUND
    }

    public boolean isEnabled() {
        return true;
    }

    public abstract void setEnabled(boolean value);

    public String getMessageVibration() {
        return DEFAULT_VIBRATION;
    }

    public abstract void setMessageVibration(String value);

    public String getCallVibration() {
        return DEFAULT_VIBRATION;
    }

    public abstract void setCallVibration(String value);

    public String getMessageSound() {
        return Settings.System.DEFAULT_NOTIFICATION_URI.toString();
    }

    public abstract void setMessageSound(String value);

    public String getCallSound() {
        return Settings.System.DEFAULT_RINGTONE_URI.toString();
    }

    public abstract void setCallSound(String value);

    /** Whose value the field has: this channel's owner or a channel it inherits from. */
    public abstract ChannelKey.OwnerType getScope(ChannelType field);

    public abstract boolean isOverridden(ChannelType field);

    /** Drops what is stored for this channel; the defaults store nothing. */
    public void apply() {
    }

    /**
     * Brings the system channels made from these settings up to the values stored now (after a
     * restore); the defaults make no channel of their own.
     */
    public void update() {
    }

    /** Puts both sounds back to the defaults. */
    public void resetInvalidSounds() {
        setMessageSound(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        setCallSound(Settings.System.DEFAULT_RINGTONE_URI.toString());
    }

    public boolean isLightEnabled() {
        return isEnabled();
    }

    /** The vibration and sound a message notification channel is made with. */
    public String vibrationType() {
        return getMessageVibration();
    }

    public String soundUri() {
        return getMessageSound();
    }

    /** The vibration a call rings with. */
    public String getVibration() {
        return getCallVibration();
    }

    /** Settings are equal when they give the same LED, vibrations and sounds, whoever holds them. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelSettings)) return false;
        ChannelSettings that = (ChannelSettings) o;
        return isEnabled() == that.isEnabled()
                && Objects.equals(getMessageVibration(), that.getMessageVibration())
                && Objects.equals(getCallVibration(), that.getCallVibration())
                && Objects.equals(getMessageSound(), that.getMessageSound())
                && Objects.equals(getCallSound(), that.getCallSound());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isEnabled(), getMessageVibration(), getCallVibration(), getMessageSound(), getCallSound());
    }
}
