/*
 * Plays call-progress tones and the incoming-call ringtone with vibration for a CallSession. Each
 * tone player is created lazily on first access and then reused, so a play and its later stop act
 * on the same instance. playCallSound stops any current sound, applies the vibration chosen from
 * the call's channel settings, then plays the configured ringtone, falling back to the system
 * default on failure. The Ringtone field is shared state that stopSound stops and clears, and the
 * synchronized methods lock on this instance.
 */
package sa.yc

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.belrivio.VibrationPatterns
import sa.evbeno.TonePlayer
import sa.teldano.CallSession
import sa.gartano.VibrationController
import common.settings.PreferenceStore
import sa.beldelix.RingerModeUtils

public class CallRingtonePlayer(
    public val context: Context,
) {
    private val settings by lazy {
        App.getConfig().preferenceStore
    }

    // region Tones
    private val networkBusyTone by lazy {
        TonePlayer.createTone(40, 1000, 2000);
    }

    private val dialTone by lazy {
        TonePlayer.createTone(16, 2000, 4000);
    }

    private val pipTone by lazy {
        TonePlayer.createTone(33, 1000, 0)
    }

    private val callDropTone by lazy {
        TonePlayer.createTone(95, 1000, 0)
    }

    private val beepTone by lazy {
        TonePlayer.createToneWithVolume(24, 1000, 1000, 20)
    }

    private val busyTone by lazy {
        TonePlayer.createTone(17, 1000, 0)
    }

    private val callWaitingTone by lazy {
        TonePlayer.createTone(22, 1000, 2000)
    }

    private val doubleBeepTone by lazy {
        TonePlayer.createTone(28, 2000, 4000)
    }

    private val confirmTone by lazy {
        TonePlayer.createTone(32, 1000, 0)
    }

    private val ringbackTone by lazy {
        TonePlayer.createToneWithVolume(23, 1000, 2000, 20)
    }
    // endregion

    private var Ringtone: Ringtone? = null

    // region Tone playback
    public fun playDialTone() {
        dialTone.play()
    }

    public fun playNetworkBusyTone() {
        networkBusyTone.play()
    }

    public fun playPipTone() {
        pipTone.play()
    }

    public fun playCallDropTone() {
        callDropTone.play()
        // The call-drop tone is not among the players cancelAll stops, so it keeps sounding while
        // the rest is silenced.
        cancelAll()
    }

    public fun playBusyTone() {
        busyTone.play()
    }

    public fun playBeepTone() {
        beepTone.play()
    }

    public fun playRingbackTone() {
        ringbackTone.play()
    }

    public fun playCallWaitingTone() {
        callWaitingTone.play()
    }

    public fun playDoubleBeepTone() {
        doubleBeepTone.play()
    }

    public fun switchBusyToConfirmTone() {
        // Busy stops before confirm starts so the two do not sound together.
        busyTone.stop()
        confirmTone.play()
    }

    public fun stopBeepTone() {
        beepTone.stop()
    }

    public fun stopRingbackTone() {
        ringbackTone.stop()
    }

    public fun stopCallWaitingTone() {
        callWaitingTone.stop()
    }

    public fun stopDoubleBeepTone() {
        doubleBeepTone.stop()
    }

    @Synchronized
    public fun playCallSound(call: CallSession) {
        // Runs before the hubReady check, so a previous ringtone, ringback or vibration is cleared
        // even when nothing new plays.
        stopSound();

        if (call.hubReady) {
            return;
        }
        applyVibration(call)

        val resolve = settings.getChannelForTarget(call);
        val path = resolve.callSound;
        // An empty path, or one made only of PreferenceStore.OFF, plays no ringtone; the vibration
        // above has already run.
        if (path.length > 0) {
            val remaining = path.replace(
                PreferenceStore.OFF, ""
            );
            if (remaining.length > 0) {
                try {
                    val callSound = Uri.parse(path);
                    if (callSound == null) {
                        throw NullPointerException("callSound null")
                    }
                    // Kept in the field so stopSound can stop it later.
                    Ringtone = RingtoneManager.getRingtone(context, callSound);
                    if (Ringtone != null) {
                        Ringtone!!.play()
                    }
                } catch (th: Exception) {
                    // Fall back to the default ringtone if the configured one can't be played
                    val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                        .toString();
                    // Skipped when the configured path already is the default URI. The nested call
                    // re-resolves the channel, repeats stopSound and applyVibration, and re-enters
                    // this lock, which JVM monitors allow.
                    if (defaultUri != path) {
                        resolve.callSound = defaultUri;
                        playCallSound(call);
                    }
                    // The original failure is logged after any fallback attempt returns.
                    LLog.e(th);
                }
            }
        }
    }

    @Synchronized
    public fun applyVibration(call: CallSession) {
        // With a hub, the channel's vibration value picks the pattern, and a value other than the
        // four listed vibrates nothing; without a hub the short pattern is used.
        if (call.hub != null) {

            val channel = settings
                .getChannelForTarget(call)
                .vibration;
            when (channel) {
                "default" -> VibrationController
                    .instance
                    .vibrate(VibrationPatterns.SHORT_PATTERN);
                "silent" -> if (RingerModeUtils.isSilentMode()) {
                    // Vibrates only when RingerModeUtils.isSilentMode() returns true.
                    VibrationController
                        .instance
                        .vibrate(VibrationPatterns.DEFAULT_PATTERN);
                }
                "short" -> VibrationController
                    .instance
                    .vibrate(VibrationPatterns.DOUBLE_PATTERN);
                "long" -> VibrationController
                    .instance
                    .vibrate(VibrationPatterns.LONG_PATTERN);
            }
        } else {
            VibrationController
                .instance
                .vibrate(VibrationPatterns.SHORT_PATTERN);
        }
    }

    public fun cancelAll() {
        // Touching each lazy tone here creates that player even if it never played.
        networkBusyTone.stop()
        dialTone.stop()
        // Pip, beep, busy, confirm and call-drop tones are not stopped here.
        stopSound();
        stopCallWaitingTone();
        stopDoubleBeepTone()
    }

    @Synchronized
    public fun stopSound() {
        // Also ends any pattern started by applyVibration.
        VibrationController.instance.cancel();
        stopRingbackTone();
        if (Ringtone != null) {
            Ringtone!!.stop();
        }
        Ringtone = null;
    }

    companion object
}
