/*
 * Builds the bottom bar of call controls from an inflated layout and shows, hides, restyles and
 * rotates its buttons to match the current call. The constructor finds every container and button,
 * hides most containers outside the layout editor, and prepares an orientation listener that
 * counter-rotates the buttons during connected video calls. setCall decides which optional
 * containers appear and turns the listener on. The setXxxState methods restyle single buttons, and
 * setCallBottomActionsListener forwards each button's click to one listener. The listener is
 * switched off in onDetachedFromWindow, or earlier through disableOrientationListener.
 */
package com.t1.android.view.widget.call

import android.content.Context
import android.util.AttributeSet
import android.view.OrientationEventListener
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import com.t1.android.view.widget.CustomFloatingActionButton
import sa.teldano.CallAudioManager
import sa.teldano.CallSession

class CallBottomActionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr)  {

    /**
     * Created in init and never reassigned, so every later use of this lateinit field sees an
     * initialized value.
     */
    private lateinit var orientationListener: OrientationEventListener
    /**
     * Read only by updateVisibility, so changing it has no effect until that method runs again.
     */
    var inPictureInPictureMode = false
    /**
     * Last rotation applied to the buttons. It stays null until the first reading that falls in a
     * band, so that first reading is always applied.
     */
    private var rotation: Int? = null

    private var muteContainer: View? = null
    private var muteButton: CustomFloatingActionButton? = null
    private var holdContainer: View? = null
    private var holdButton: CustomFloatingActionButton? = null
    private var soundContainer: View? = null
    private var soundButton: CustomFloatingActionButton? = null
    private var cameraDisableContainer: View? = null
    private var cameraDisableButton: CustomFloatingActionButton? = null

    private var openChatContainer: View? = null
    private var openChatButton: CustomFloatingActionButton? = null
    private var openChatMessageCount: TextView? = null

    private var optionsContainer: View? = null
    private var optionsButton: CustomFloatingActionButton? = null

    private var membersContainer: View? = null
    private var membersButton: CustomFloatingActionButton? = null


    init {
        val view = inflate(context, R.layout.view_call_actions_buttons, this)
        muteContainer = view.findViewById(R.id.mute_container)
        muteButton = view.findViewById(R.id.mute)
        holdContainer = view.findViewById(R.id.hold_container)
        holdButton = view.findViewById(R.id.hold)
        soundContainer = view.findViewById(R.id.sound_container)
        soundButton = view.findViewById(R.id.sound)
        cameraDisableContainer = view.findViewById(R.id.camera_disable_container)
        cameraDisableButton = view.findViewById(R.id.camera_disable)
        openChatContainer = view.findViewById(R.id.open_chat_container)
        openChatButton = view.findViewById(R.id.open_chat)
        openChatMessageCount = view.findViewById(R.id.open_chat_message_count)
        optionsContainer = view.findViewById(R.id.options_container)
        optionsButton = view.findViewById(R.id.options)
        membersContainer = view.findViewById(R.id.membersContainer)
        membersButton = view.findViewById(R.id.members)
        // In the layout editor every control stays visible for the preview. At runtime the
        // containers start hidden until setCall, showDefaultControls or showVideoControls reveal
        // them.
        if (isInEditMode.not()) {
            muteContainer?.visibility = View.GONE
            holdContainer?.visibility = View.GONE
            soundContainer?.visibility = View.GONE
            openChatContainer?.visibility = View.GONE
            optionsContainer?.visibility = View.GONE
            membersContainer?.visibility = View.GONE
        }

        orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Readings from 0 to 20 and from 340 up give 0, and so does -1, which the listener
                // reports when it cannot find an orientation. The other bands map to the opposite
                // view rotation: 95 gives 270, 180 gives 180 and 270 gives 90. A reading between
                // bands, such as 130, gives null.
                val rot = when (orientation) {
                    in 21..339 -> {
                        when (orientation) {
                            in 70..110 -> 270
                            in 160..200 -> 180
                            in 250..290 -> 90
                            else -> null
                        }
                    }
                    else -> 0
                }
                // A null result or an unchanged rotation skips the update. Between bands the
                // buttons keep their last angle, and repeated readings in the same band do not
                // restyle the views.
                if (rot != null && rot != rotation) {
                    rotation = rot
                    LLog.d(" CallBottomActionsView video: orientation changed: $rot")
                    muteButton?.rotation = rot.toFloat()
                    soundButton?.rotation = rot.toFloat()
                    holdButton?.rotation = rot.toFloat()
                    openChatButton?.rotation = rot.toFloat()
                    openChatMessageCount?.rotation = rot.toFloat()
                    cameraDisableButton?.rotation = rot.toFloat()
                    optionsButton?.rotation = rot.toFloat()
                    membersButton?.rotation = rot.toFloat()
                }
            }
        }
    }

    /**
     * Disabling before super means the sensor listener does not keep running after the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        disableOrientationListener()
        super.onDetachedFromWindow()
    }

    /**
     * INVISIBLE hides the bar in picture-in-picture but keeps its layout space. The default
     * controls and hold are still marked visible, so they appear once the bar is shown again.
     */
    fun updateVisibility() {
        visibility = if (inPictureInPictureMode) View.INVISIBLE else View.VISIBLE
        showDefaultControls()
        holdContainer?.visibility = View.VISIBLE
    }

    fun disableOrientationListener() {
        try {
            // When canDetectOrientation is false the listener is never disabled. Any exception
            // thrown here is logged rather than passed on.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable()
            }
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    fun setCall(call: CallSession) {
        // Hold is shown for a connected call, a call on hold or any group call. For example, an
        // unconnected group audio call shows hold but hides camera, options and members.
        holdContainer?.visibility = if (call.isConnected || call.isOnHold || call.isGroup()) View.VISIBLE else View.GONE
        cameraDisableContainer?.visibility = if (call.isVideo) View.VISIBLE else View.GONE
        optionsContainer?.visibility = if (call.isVideo && call.isConnected) View.VISIBLE else View.GONE
        membersContainer?.visibility = if (call.isVideo && call.isGroup() && call.isConnected) View.VISIBLE else View.GONE
        // Listening starts only for a connected video call on a device with an orientation sensor.
        // It can be enabled again on later calls.
        if (orientationListener.canDetectOrientation() && call.isConnected && call.isVideo) {
            orientationListener.enable()
        }
    }

    /**
     * Buttons missing from the layout are skipped by the safe calls. Calling this again replaces
     * each click handler, so only the newest listener receives clicks.
     */
    fun setCallBottomActionsListener(callBottomActionsListener: CallBottomActionsListener) {
        muteButton?.setOnClickListener {
            callBottomActionsListener.onMuteClick()
        }
        holdButton?.setOnClickListener {
            callBottomActionsListener.onHoldClick()
        }
        soundButton?.setOnClickListener {
            callBottomActionsListener.onSoundClick()
        }
        openChatButton?.setOnClickListener {
            callBottomActionsListener.onChatClick()
        }
        cameraDisableButton?.setOnClickListener {
            callBottomActionsListener.onCameraClick()
        }
        optionsButton?.setOnClickListener {
            callBottomActionsListener.onOptionsClick()
        }
        membersButton?.setOnClickListener {
            callBottomActionsListener.onMembersClick()
        }
    }

    fun setHoldState(isHold: Boolean) {
        // The active state uses the image with the stronger background color, and the content
        // description shows the current state.
        holdButton?.setImageResource(if (isHold) R.drawable.ic_custom_hold_050 else R.drawable.ic_custom_hold_alpha_054)
        holdButton?.setColorNormalResId(if (isHold) R.color.colorWhiteTransparent25 else R.color.colorWhiteTransparent)
        holdButton?.contentDescription = if (isHold) "HoldOn" else "HoldOff"
    }

    fun setMuteState(isMute: Boolean) {
        muteButton?.setImageResource(if (isMute) R.drawable.ic_custom_mic_off else R.drawable.ic_custom_mic_on_alfa)
        muteButton?.setColorNormalResId(if (isMute) R.color.colorWhiteTransparent25 else R.color.colorWhiteTransparent)
        muteButton?.contentDescription = if (isMute) "MuteOn" else "MuteOff"
    }

    fun setSoundTypeIco(audioManager: CallAudioManager) {
        // Bluetooth takes priority over the speakerphone, which takes priority over the earpiece
        // icon. The background color is the same in all three cases.
        when {
            audioManager.isBluetoothActive -> {
                soundButton?.setImageResource(R.drawable.ic_bluetooth_white_24dp)
            }
            audioManager.isSpeakerphoneActive() -> {
                soundButton?.setImageResource(R.drawable.ic_custom_sound_alpha)
            }
            else -> {
                soundButton?.setImageResource(R.drawable.ic_telephone_24dp)
            }
        }
        soundButton?.setColorNormalResId(R.color.colorWhiteTransparent25)
    }

    fun setVideoState(isDisableVideo: Boolean) {
        cameraDisableButton?.setImageResource(if (isDisableVideo) R.drawable.ic_call_camera_disable else R.drawable.ic_call_camera_on)
        cameraDisableButton?.setColorNormalResId(if (isDisableVideo) R.color.colorWhiteTransparent25 else R.color.colorWhiteTransparent)
        cameraDisableButton?.contentDescription = if (isDisableVideo) "CameraOff" else "CameraOn"

    }

    /**
     * With false, nothing is hidden. The bar is still made visible, and the mute and sound
     * containers keep whatever visibility they already had.
     */
    fun showVideoControls(isVideo: Boolean) {
        visibility = View.VISIBLE
        if (isVideo) {
            muteContainer?.visibility = View.VISIBLE
            soundContainer?.visibility = View.VISIBLE
        }
    }

    fun setChatHighlight(highlight: Boolean) {
        openChatButton?.setImageResource(if (highlight) R.drawable.ic_custom_chat_052 else R.drawable.ic_custom_chat_alpha_056)
        openChatButton?.setColorNormalResId(if (highlight) R.color.colorWhiteTransparent25 else R.color.colorWhiteTransparent)
    }

    fun setUnreadCount(count: Int) {
        // Zero hides the badge, though its text is still set. Any other value, including a
        // negative one, is shown as written.
        openChatMessageCount?.visibility = if (count == 0) GONE else VISIBLE
        openChatMessageCount?.text = count.toString()
    }

    fun showDefaultControls() {
        muteContainer?.visibility = View.VISIBLE
        soundContainer?.visibility = View.VISIBLE
        openChatContainer?.visibility = View.VISIBLE
    }

    /**
     * Each method matches one button. setCallBottomActionsListener wires them all to the same
     * instance.
     */
    interface CallBottomActionsListener {
        fun onHoldClick()
        fun onMembersClick()
        fun onOptionsClick()
        fun onCameraClick()
        fun onSoundClick()
        fun onMuteClick()
        fun onChatClick()
    }
}
