/*
 * Keeps call audio routing on top of a SignalAudioManager. initAudioManager creates the manager on
 * first use, and later calls send it commands such as Start, Stop, ringer and a user-chosen
 * device. The manager's listener copies the active device, available devices and Bluetooth name
 * into this object, posts Bluetooth state events and toggles the proximity sensor, so the query
 * methods read only that copied state. Before initAudioManager runs, or after releaseAudioManager,
 * every command call silently does nothing because audioManager is null.
 */
package sa.teldano

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import com.app.core.generated.CallStatus
import com.t1.android.App
import com.t1.android.manager.audio.AudioManagerCommand
import com.t1.android.manager.audio.SignalAudioManager
import com.t1.android.utils.log.LLog
import sa.lordadex.EventPoster
import app.text.ProximitySensorController
import sa.miratra.postToMainThreadDelayed

class CallAudioManager(private val context: Context) {

    /**
     * Stays NONE until the first onAudioDeviceChanged callback arrives.
     */
    var activeDevice: SignalAudioManager.AudioDevice = SignalAudioManager.AudioDevice.NONE

    var availableDevices: Set<SignalAudioManager.AudioDevice> = setOf()

    var bluetoothName: String = ""

    /**
     * Null before initAudioManager and after releaseAudioManager; only this class can assign it.
     */
    var audioManager: SignalAudioManager? = null
        private set


    fun isSpeakerphoneActive(): Boolean {
        return activeDevice == SignalAudioManager.AudioDevice.SPEAKER_PHONE
    }

    fun isEarpieceActive(): Boolean {
        return activeDevice == SignalAudioManager.AudioDevice.EARPIECE
    }

    private val systemAudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * The manager is built only when absent, so isVideo chooses the default device only on first
     * creation. Initialize is sent on every call, also to an existing manager.
     */
    fun initAudioManager(isVideo: Boolean) {
        LLog.d("initAudioManager")
        if (audioManager == null) {
            val defaultSound = if (isVideo) {
                SignalAudioManager.AudioDevice.SPEAKER_PHONE
            } else {
                SignalAudioManager.AudioDevice.EARPIECE
            }
            LLog.e("create signalAudioManager defaultSound = $defaultSound")
            audioManager = createAudioManager(defaultSound)
        }

        audioManager?.handleCommand(AudioManagerCommand.Initialize)

    }

    /**
     * Returns the manager without storing it; its listener writes device state back into this
     * instance.
     */
    fun createAudioManager(initDefaultAudioDevice: SignalAudioManager.AudioDevice): SignalAudioManager {
        return SignalAudioManager.create(context, object : SignalAudioManager.AudioEventListener {
            override fun onAudioDeviceChanged(
                activeDevice: SignalAudioManager.AudioDevice,
                devices: Set<SignalAudioManager.AudioDevice>,
                bluetoothName: String
            ) {
                // Fields are set before the events are posted, so isBluetoothActive and
                // canUseVoiceRoute already see the new device.
                this@CallAudioManager.activeDevice = activeDevice
                this@CallAudioManager.availableDevices = devices
                this@CallAudioManager.bluetoothName = bluetoothName
                EventPoster.postOn(isBluetoothActive)
                EventPoster.postConnection(isBluetoothActive)
                ProximitySensorController.getInstance().setEnabled(
                    canUseVoiceRoute(),
                    ProximitySensorController.Client.CALL
                )


                LLog.d("activeDevice ${activeDevice.name}")
                LLog.d("availableDevice ${devices.map { it.name }}")
                LLog.d("availableBluetoothName $bluetoothName")
            }

            // Reports Bluetooth as off without touching the stored device fields.
            override fun onBluetoothPermissionDenied() {
                EventPoster.postOn(false)
                LLog.e("onBluetoothPermissionDenied")
            }

        }, initDefaultAudioDevice)
    }


    /**
     * With the default false, a current call must exist, be Running and not be video. With true,
     * the call check is skipped, but an active speaker, or Bluetooth both active and available,
     * rules the route out. Any wired or USB headset output then returns false. Example: a running
     * audio call on the earpiece with no headset gives true; plugging in wired headphones makes it
     * false.
     */
    @JvmOverloads
    fun canUseVoiceRoute(isAllowNullCall: Boolean = false): Boolean {
        if (App.getDataHub().sip.isNoCallsExist) return false

        if (!isAllowNullCall) {
            val callInfo = App.getDataHub().sip.currentCall ?: return false
            if (callInfo.status != CallStatus.Running || callInfo.isVideo) return false
        } else {
            if (isSpeakerphoneActive() || isBluetoothActive && isBluetoothAvailable()) return false
        }
        val devices = systemAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        for (device in devices) {
            if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || device.type == AudioDeviceInfo.TYPE_USB_HEADSET
            ) return false
        }
        return true
    }

    val isBluetoothActive: Boolean
        get() {
            return activeDevice == SignalAudioManager.AudioDevice.BLUETOOTH
        }

    fun isBluetoothAvailable(): Boolean {
        return availableDevices.contains(SignalAudioManager.AudioDevice.BLUETOOTH)
    }

    fun setBluetoothConnected(connected: Boolean) {
        LLog.d("setBluetooth $connected")
        LLog.d("availableDevice ${availableDevices.map { it.name }}")

        if (connected) {
            audioManager?.handleCommand(command = AudioManagerCommand.SetUserDevice(SignalAudioManager.AudioDevice.BLUETOOTH))
        } else {
            audioManager?.handleCommand(command = AudioManagerCommand.SetUserDevice(SignalAudioManager.AudioDevice.EARPIECE))
        }
    }
    fun onBluetoothButtonPressed() {
        LLog.e("bluetoothButtonPressed")
    }

    /**
     * Releases before clearing, so the next initAudioManager builds a fresh manager.
     */
    fun releaseAudioManager() {
        LLog.d("CallAudioManager - setDefaultSound")
        audioManager?.release()
        audioManager = null
    }

    fun startAudio() {
        audioManager?.handleCommand(AudioManagerCommand.Start)
    }


    fun setSpeakerphoneEnabled(enabled: Boolean) {
        LLog.d("CallAudioManager - setSpeakerphoneEnabled $enabled")


        if (enabled) {
            audioManager?.handleCommand(command = AudioManagerCommand.SetUserDevice(SignalAudioManager.AudioDevice.SPEAKER_PHONE))
        } else {
            audioManager?.handleCommand(AudioManagerCommand.SetUserDevice(SignalAudioManager.AudioDevice.EARPIECE))
        }
    }

    @SuppressLint("MissingPermission")
    fun refreshAudioRoute() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            LLog.d(audioManager?.getCommunicationDevices()?.map { it.type }.toString())
        }
        // Acts as a toggle: active Bluetooth switches to the earpiece, and any other device
        // requests Bluetooth.
        setBluetoothConnected(!isBluetoothActive)
    }

    fun startRingtone() {
        LLog.d("startRingtone")
        audioManager?.handleCommand(AudioManagerCommand.StartIncomingRinger)

    }

    fun stopAudio() {
        audioManager?.handleCommand(AudioManagerCommand.Stop)
    }

    /**
     * Speaker is chosen only from the earpiece. From any other device, such as Bluetooth,
     * isEarpieceActive is false and the route goes to the earpiece.
     */
    fun enableSpeakerphone() {
        setSpeakerphoneEnabled(isEarpieceActive())
    }

    fun toggleSpeakerphone() {
        setSpeakerphoneEnabled(!isSpeakerphoneActive())
    }

    /**
     * Availability is checked when the task is scheduled, not when the 500 ms delayed task runs on
     * the main thread.
     */
    fun scheduleBluetoothSco() {
        if (isBluetoothAvailable())
            postToMainThreadDelayed({ systemAudioManager.startBluetoothSco() }, 500L)

    }

    companion object
}
