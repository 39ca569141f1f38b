/*
 * Shows a bottom sheet with speakerphone, earpiece and Bluetooth switches for call audio, and
 * reads each switch's state from the call audio manager when the view is built. Clicks go to the
 * manager without setting the switches directly. The switches are re-read when headset connection
 * or SCO events arrive on the main thread. The EventBus subscription lasts from onCreateView to
 * onDestroyView, and Bluetooth clicks act only when a call matches the hub id given to
 * newInstance.
 */
package app.dialogs

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.silarc.android.R
import com.t1.android.App
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.teldano.CallAudioManager
import sa.teldano.CallSession
import messenger.events.ConnectionState as BluetoothHeadsetConnected
import messenger.events.ToggleState as BluetoothScoOn
import sa.miratra.getAppColor

class SoundOptionsDialog : BottomSheetDialogFragment() {

    var speakerphoneSwitch: SwitchCompat? = null
    var earpieceSwitch: SwitchCompat? = null
    var bluetoothSwitch: SwitchCompat? = null

    /**
     * Null when the dialog was created without an id.
     */
    private val hubId: String? by lazy {
        arguments?.getString("HUB_ID")
    }

    /**
     * Looked up once on first access, and used only to decide whether a Bluetooth click does
     * anything.
     */
    private val hubStore: CallSession? by lazy {
        App.getDataHub().sip.findCall(hubId)
    }

    /**
     * Resolved on first use through the provider, which reads it from the root component.
     */
    private val audioController: CallAudioManager by lazy(AudioControllerProvider())

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.dialog_sound_options, null)

        speakerphoneSwitch = view.findViewById(R.id.switch_speakerphone)
        earpieceSwitch = view.findViewById(R.id.switch_earpiece)
        bluetoothSwitch = view.findViewById(R.id.switch_bluetooth)

        speakerphoneSwitch?.isChecked = audioController.isSpeakerphoneActive()
        speakerphoneSwitch?.setOnClickListener(::onSpeakerphoneClick)

        earpieceSwitch?.isChecked = audioController.isEarpieceActive()
        earpieceSwitch?.setOnClickListener(::onEarpieceClick)

        // The Bluetooth switch is disabled, not hidden, when no Bluetooth device is available.
        bluetoothSwitch?.isEnabled = audioController.isBluetoothAvailable()
        bluetoothSwitch?.isChecked = audioController.isBluetoothActive
        bluetoothSwitch?.text = buildBluetoothLabel()
        bluetoothSwitch?.setOnClickListener(::onBluetoothClick)

        // Pairs with the unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)

        return view
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBluetoothHeadsetConnectedChanged(@Suppress("UNUSED_PARAMETER") connected: BluetoothHeadsetConnected) {
        updateState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBluetoothScoOnChanged(@Suppress("UNUSED_PARAMETER") scoOn: BluetoothScoOn) {
        refreshOnScoChange()
    }

    /**
     * The switch flips itself on click; its shown state is re-read from the manager only when an
     * event arrives.
     */
    private fun onSpeakerphoneClick(v: View?) {
        audioController.toggleSpeakerphone()
    }

    /**
     * Only turns the speakerphone off; it never turns it on.
     */
    private fun onEarpieceClick(v: View?) {
        audioController.setSpeakerphoneEnabled(false)
    }

    private fun onBluetoothClick(v: View?) {
        // Without a matching call the manager is not touched, though the switch's own checked
        // state still flips.
        if (hubStore != null) {
            audioController.refreshAudioRoute()
        }
    }

    fun updateState() {
        bluetoothSwitch?.isEnabled = audioController.isBluetoothAvailable()
        speakerphoneSwitch?.isChecked = audioController.isSpeakerphoneActive()
        bluetoothSwitch?.text = buildBluetoothLabel()
        earpieceSwitch?.isChecked = audioController.isEarpieceActive()
    }

    fun refreshOnScoChange() {
        bluetoothSwitch?.isChecked = audioController.isBluetoothActive
        speakerphoneSwitch?.isChecked = audioController.isSpeakerphoneActive()
        bluetoothSwitch?.text = buildBluetoothLabel()
        earpieceSwitch?.isChecked = audioController.isEarpieceActive()
    }

    // Label followed by the device name, shown tinted and slightly smaller
    fun buildBluetoothLabel(): CharSequence {
        val bluetoothText1 = getString(R.string.dialog_sound_bluetooth)
        // With a 9-character label and device name Car, the text is 15 characters long and both
        // spans cover indices 10 to 15, which are the last two of the three spaces plus the name.
        val bluetoothText2 = "$bluetoothText1   ${audioController.bluetoothName}"

        val spannable = SpannableString.valueOf(bluetoothText2).apply {
            setSpan(ForegroundColorSpan(getAppColor(R.color.colorHavelockBlue)), bluetoothText1.length + 1, bluetoothText2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(RelativeSizeSpan(0.85f), bluetoothText1.length + 1, bluetoothText2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    companion object Factory {

        /**
         * Stores the id under HUB_ID, where hubId reads it back lazily.
         */
        fun newInstance(hubId: String?) =
            SoundOptionsDialog().apply {
                this.arguments = Bundle().apply {
                    putString("HUB_ID", hubId);
                }
            }
    }
}
