/*
 * Call audio is driven only through handleCommand, and each command changes shared state that the
 * others rely on. Initialize stores the current mode and speaker state and marks the manager
 * started. Start silences the ringer and switches to communication mode. Stop puts the stored
 * values back once per started period. Both Initialize and Start end in updateRoute, which reads
 * the outputs present, picks one with chooseDevice, applies it through the speaker and SCO
 * switches, and reports the result. If Initialize never runs, Stop restores MODE_NORMAL with the
 * speaker off.
 */
package com.t1.android.manager.audio

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.t1.android.utils.log.LLog

/**
 * Routes a call's audio: the earpiece, the speaker, a wired headset or a Bluetooth headset. The
 * user's choice wins while that device is there; otherwise a headset is preferred, then the given
 * default. Every change of route or of the devices present is reported to the listener.
 */
class SignalAudioManager private constructor(
    private val context: Context,
    private val listener: AudioEventListener,
    private val defaultDevice: AudioDevice
) {
    enum class AudioDevice { NONE, SPEAKER_PHONE, EARPIECE, WIRED_HEADSET, BLUETOOTH }

    interface AudioEventListener {
        fun onAudioDeviceChanged(activeDevice: AudioDevice, devices: Set<AudioDevice>, bluetoothName: String)
        fun onBluetoothPermissionDenied()
    }

    /**
     * The system AudioManager, obtained from the application context that create passes in.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Read by initialize and written back by stop. Until then it holds MODE_NORMAL, and
     * savedSpeaker holds false.
     */
    private var savedMode = AudioManager.MODE_NORMAL
    private var savedSpeaker = false
    /**
     * NONE means the user has made no choice. SetUserDevice sets it and release clears it.
     */
    private var userDevice = AudioDevice.NONE
    private var activeDevice = AudioDevice.NONE
    /**
     * Rebuilt by findDevices on every updateRoute, and reported to the listener together with
     * bluetoothName.
     */
    private var devices: Set<AudioDevice> = emptySet()
    private var bluetoothName = ""
    private var ringtone: Ringtone? = null
    /**
     * Set by both initialize and start. It lets stop restore audio state only once: a second stop
     * only silences the ringer.
     */
    private var started = false

    fun handleCommand(command: AudioManagerCommand) {
        LLog.d("SignalAudioManager $command")
        when (command) {
            AudioManagerCommand.Initialize -> initialize()
            AudioManagerCommand.Start -> start()
            AudioManagerCommand.Stop -> stop()
            AudioManagerCommand.StartIncomingRinger -> startRinger()
            is AudioManagerCommand.SetUserDevice -> {
                // This is written before updateRoute so that chooseDevice sees it. A device that
                // is absent is still kept, and it is used on a later update once that device
                // appears.
                userDevice = command.device
                updateRoute()
            }
        }
    }

    private fun initialize() {
        savedMode = audioManager.mode
        @Suppress("DEPRECATION")
        savedSpeaker = audioManager.isSpeakerphoneOn
        started = true
        updateRoute()
    }

    private fun start() {
        stopRinger()
        started = true
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        updateRoute()
    }

    private fun stop() {
        stopRinger()
        // The ringer is stopped before this check, so a ringer started before any Start is
        // silenced by Stop too.
        if (!started) return
        started = false
        @Suppress("DEPRECATION")
        audioManager.stopBluetoothSco()
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = savedSpeaker
        audioManager.mode = savedMode
    }

    private fun startRinger() {
        // A second StartIncomingRinger while one ringtone plays does nothing.
        if (ringtone?.isPlaying == true) return
        // Falls back to the system default ringtone URI when no actual default is set. If
        // getRingtone returns null, nothing plays and ringtone stays null.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        ringtone = RingtoneManager.getRingtone(context, uri)?.also { it.play() }
    }

    private fun stopRinger() {
        ringtone?.stop()
        ringtone = null
    }

    fun release() {
        // Also clears the user's choice, so the next call starts from the automatic choice.
        stop()
        userDevice = AudioDevice.NONE
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun getCommunicationDevices(): List<AudioDeviceInfo> = audioManager.availableCommunicationDevices

    /**
     * The speaker is always listed, and the earpiece only on devices with telephony. The name is
     * reset so it is empty when no SCO output exists. With several SCO outputs, the last one's
     * name is kept.
     */
    private fun findDevices(): Set<AudioDevice> {
        val found = mutableSetOf(AudioDevice.SPEAKER_PHONE)
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            found.add(AudioDevice.EARPIECE)
        }
        bluetoothName = ""
        for (info in audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            when (info.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_USB_HEADSET -> found.add(AudioDevice.WIRED_HEADSET)
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                    found.add(AudioDevice.BLUETOOTH)
                    bluetoothName = info.productName?.toString() ?: ""
                }
            }
        }
        return found
    }

    /**
     * Example: with {SPEAKER_PHONE, EARPIECE, WIRED_HEADSET} available, no user choice and
     * EARPIECE as default, the result is WIRED_HEADSET. If the user picks SPEAKER_PHONE, the
     * result is SPEAKER_PHONE. An EARPIECE default on a device without telephony falls to
     * SPEAKER_PHONE.
     */
    private fun chooseDevice(available: Set<AudioDevice>): AudioDevice = when {
        userDevice != AudioDevice.NONE && userDevice in available -> userDevice
        AudioDevice.BLUETOOTH in available -> AudioDevice.BLUETOOTH
        AudioDevice.WIRED_HEADSET in available -> AudioDevice.WIRED_HEADSET
        defaultDevice in available -> defaultDevice
        else -> AudioDevice.SPEAKER_PHONE
    }

    @Suppress("DEPRECATION")
    private fun updateRoute() {
        devices = findDevices()
        val device = chooseDevice(devices)
        // Bluetooth was asked for but no SCO output was found, on Android 12 or later without
        // BLUETOOTH_CONNECT. The listener is told, and routing still continues with the fallback
        // device.
        if (userDevice == AudioDevice.BLUETOOTH && AudioDevice.BLUETOOTH !in devices &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) {
            listener.onBluetoothPermissionDenied()
        }
        // Bluetooth turns the speaker off before starting SCO. Earpiece and wired headset both
        // just stop SCO and turn the speaker off, leaving the system to route.
        when (device) {
            AudioDevice.BLUETOOTH -> {
                audioManager.isSpeakerphoneOn = false
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
            }
            AudioDevice.SPEAKER_PHONE -> {
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = true
            }
            else -> {
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = false
            }
        }
        activeDevice = device
        // Called on every update, even when neither the device nor the set changed.
        listener.onAudioDeviceChanged(activeDevice, devices, bluetoothName)
    }

    companion object {
        /**
         * Keeps the application context rather than the caller's, so the manager holds no
         * activity.
         */
        @JvmStatic
        fun create(context: Context, listener: AudioEventListener, defaultDevice: AudioDevice): SignalAudioManager =
            SignalAudioManager(context.applicationContext, listener, defaultDevice)
    }
}
