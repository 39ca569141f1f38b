/*
 * Shows a video call: the remote video in a zoomable texture view, the local camera preview in a
 * draggable card, and an avatar and name panel that replaces the remote video when it is hidden.
 * Assigning call installs the two surface listeners. When each texture becomes available, a
 * Surface is wrapped around it and handed to the call session: the remote one through a map keyed
 * by the first display member's user id, the preview one directly. An orientation listener snaps
 * sensor angles to right angles and forwards changes as the capture orientation. Recipient state
 * maps drive the camera and mic icons, and choose between screen-capture playback with zoom and
 * high-quality playback without zoom.
 */
package com.t1.android.view.widget.call

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.app.core.generated.MapStringRecipientState
import com.app.core.generated.SurfacesMap
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import com.t1.android.view.photoviewer.utils.AndroidUtilities

import sa.teldano.CallSession
import sa.beldelix.BuildVersion
import app.video.AspectRatioAdjuster

@SuppressLint("ClickableViewAccessibility")
class CallVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created and, where the device supports it, enabled during init; it keeps running until
     * disableOrientation is called.
     */
    var orientationListener: OrientationEventListener
    private var incomingView: ZoomableTextureView? = null
    /**
     * Every assignment, including null, shows the view and reinstalls both surface listeners; the
     * listeners read call again each time they fire.
     */
    var call: CallSession? = null
        set(value) {
            field = value
            this.setVisibility(View.VISIBLE)
            this.incomingView?.setSurfaceTextureListener(zoomSurfaceListener)
            previewView.setSurfaceTextureListener(previewSurfaceListener)
            this.incomingView?.setOpaque(false)
            // Falls back to 0 while no sensor angle has been snapped yet.
            field?.setCaptureOrientation(orientation ?: 0)
        }
    private lateinit var previewView: TextureView
    private lateinit var previewWrapper: CardView
    /**
     * Wraps the remote texture; it is replaced when the texture becomes available and released
     * when the texture is destroyed.
     */
    private var surface: Surface? = null
    private var previewSurface: Surface? = null
    private lateinit var avatarContainer: View
    private lateinit var avatarImg: ImageView
    private lateinit var contactName1: TextView
    private lateinit var contactName2: TextView
    private lateinit var recipientVideoState: ImageView
    private lateinit var recipientMicState: ImageView
    private lateinit var contactNameSimple: TextView
    /**
     * Difference between the card's position and the finger's raw position at ACTION_DOWN, so
     * dragging keeps the grab point under the finger instead of jumping.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private lateinit var stateInfo: View
    /**
     * Last snapped angle (0, 90, 180 or 270), null until the first reading falls inside a snap
     * range.
     */
    private var orientation: Int? = null
    /**
     * Set while any recipient state reports screen_capture; updateZoomState uses it to pick the
     * playback mode.
     */
    private var screenCapturing: Boolean = false

    /**
     * Snap areas passed to SnapArea.helper.snap on every drag move of the preview card.
     */
    private val bounds: MutableList<SnapArea> = ArrayList()
    private var onIncomingVideoClick: () -> Unit = {}

    private val zoomSurfaceListener = ZoomSurfaceListener()
    private val previewSurfaceListener = PreviewSurfaceListener()

    init {
        orientationListener = object : OrientationEventListener(getContext()) {
            override fun onOrientationChanged(orientation: Int) {
                // Snap the sensor angle to a right angle; angles between the snap ranges are ignored
                val result: Int? = when {
                    orientation == OrientationEventListener.ORIENTATION_UNKNOWN -> null
                    // Examples: 345 and 15 become 0, 95 becomes 90, and 230 becomes null, so the
                    // previous angle stays.
                    orientation >= 340 || orientation <= 20 -> 0
                    orientation in 70..110 -> 90
                    orientation in 160..200 -> 180
                    orientation in 250..290 -> 270
                    else -> null
                }
                // Only real changes are forwarded, so repeated readings in the same range do not
                // call setCaptureOrientation again.
                if (result != null && result != this@CallVideoView.orientation) {
                    this@CallVideoView.orientation = result
                    LLog.d("video: orientation changed: $result")
                    this@CallVideoView.call?.setCaptureOrientation(result)
                }
            }
        }
        val view = inflate(context, R.layout.view_call_video, this)
        incomingView = view.findViewById(R.id.incoming)
        previewView = view.findViewById(R.id.preview)
        previewWrapper = view.findViewById(R.id.previewWrapper)
        avatarContainer = findViewById(R.id.avatarContainer)
        avatarImg = findViewById(R.id.avatarImg)
        contactName1 = findViewById(R.id.contactName1)
        contactName2 = findViewById(R.id.contactName2)
        recipientVideoState = findViewById(R.id.recipient_video_state)
        recipientMicState = findViewById(R.id.recipient_mic_state)
        contactNameSimple = findViewById(R.id.contact_name_simple)
        stateInfo = findViewById(R.id.state_info)
        incomingView?.setOnClickListener {
            onIncomingVideoClick.invoke()
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
        bounds.add(SnapArea(BuildVersion.dp(10), SnapArea.SnapEdge.TOP, SnapArea.SnapEdge.BOTTOM))
        bounds.add(SnapArea(BuildVersion.dp(0), SnapArea.SnapEdge.LEFT, SnapArea.SnapEdge.RIGHT))

        // The screen size is measured once here, and every later drag uses this same captured
        // value.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val screenSize = Point()
        display.getSize(screenSize)

        previewWrapper.setOnTouchListener { v, event ->
            onPreviewTouch(screenSize, v, event)
        }
    }

    /**
     * On ACTION_DOWN it stores the offset. On ACTION_MOVE it adds the offset back to the raw
     * position: with the card at x=100 and a finger down at rawX=130, the offset is -30, and
     * moving to 200 gives newX=170. The snap result then picks the axes to move: UNLIMITED moves
     * both, TOP or BOTTOM moves only X, LEFT or RIGHT moves only Y, and any other result leaves
     * the card in place.
     */
    private fun onPreviewTouch(
        screenSize: Point,
        v: View?,
        event: MotionEvent
    ): Boolean {
        val rawX = event.rawX
        val rawY = event.rawY

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = v!!.x - rawX
                touchOffsetY = v.y - rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val newX = rawX + touchOffsetX
                val newY = rawY + touchOffsetY

                when (SnapArea.helper.snap(v!!, newX, newY, screenSize.x, screenSize.y, bounds)) {
                    SnapArea.SnapEdge.UNLIMITED -> {
                        v.setX(newX)
                        v.setY(newY)
                    }
                    SnapArea.SnapEdge.TOP,
                    SnapArea.SnapEdge.BOTTOM -> {
                        v.setX(newX)
                    }
                    SnapArea.SnapEdge.RIGHT,
                    SnapArea.SnapEdge.LEFT -> {
                        v.setY(newY)
                    }
                    else -> {

                    }
                }

            }
        }
        // Consuming ACTION_DOWN is what makes the card receive the rest of the gesture's MOVE
        // events.
        return true
    }

    /**
     * Checks the same condition as init before disabling, and logs any exception instead of
     * rethrowing it.
     */
    fun disableOrientation() {
        try {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable()
            }
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    /**
     * Sets the remote view to INVISIBLE rather than GONE, while showVideo sets the avatar panel to
     * GONE; the visibility guard skips calls that would change nothing.
     */
    fun showAvatar() {
        if (avatarContainer.visibility != View.VISIBLE) {
            incomingView?.visibility = View.INVISIBLE
            avatarContainer.visibility = View.VISIBLE
        }
    }

    fun hidePreview() {
        previewView.visibility = View.GONE
    }

    /**
     * Joins both names with a space for the simple label. It then updates the screen-capture mode
     * before refreshing icons for the first display member; icons stay unchanged when call or
     * displayMembers is null.
     */
    fun showContact(avatarDrawable: Drawable, name1: String, name2: String, states: MapStringRecipientState) {
        avatarImg.setImageDrawable(avatarDrawable)
        contactName1.setText(name1)
        contactName2.setText(name2)
        contactNameSimple.setText("$name1 $name2")
        updateScreenCapture(states)
        call?.let { member ->
            member.displayMembers?.let { members ->
                updateRecipientIcons(states, members.first().userId)
            }
        }
    }

    fun showVideo() {
        if (avatarContainer.visibility != View.GONE) {
            incomingView?.visibility = View.VISIBLE
            avatarContainer.visibility = View.GONE
        }
    }

    fun showPreview() {
        previewView.visibility = View.VISIBLE
    }

    @SuppressLint("SetContentDescription")
    fun updateRecipientIcons(states: MapStringRecipientState, userId: String) {
        val recipientState = states[userId]
        recipientState?.let {
            if (recipientState.camera) {
                recipientVideoState.setImageResource(R.drawable.ic_custom_video_on)
                recipientVideoState.contentDescription = "video_on"
            } else {
                recipientVideoState.setImageResource(R.drawable.ic_custom_video_off)
                recipientVideoState.contentDescription = "video_off"
            }

            if (recipientState.hold) {
                recipientMicState.setImageResource(R.drawable.ic_custom_hold_050)
                recipientMicState.contentDescription = "hold"
            } else if (recipientState.mute) {
                recipientMicState.setImageResource(R.drawable.ic_custom_mic_off)
                recipientMicState.contentDescription = "mute"
            } else {
                recipientMicState.setImageResource(R.drawable.ic_custom_mic_on)
                recipientMicState.contentDescription = "mic"
            }
        }
    }

    /**
     * While screen capturing, it asks the call for the screen capture of userId and enables zoom;
     * otherwise it asks for high quality and disables zoom. With a null call, only the zoom flag
     * changes.
     */
    fun updateZoomState(userId: String?) {
        if (screenCapturing) {
            call?.playScreenCaptureOf(userId)
            if(incomingView != null) {
                incomingView!!.setZoomEnabled(true)
            }
        } else {
            call?.playHighQualityOf(userId)
            if(incomingView != null) {
                incomingView!!.setZoomEnabled(false)
            }
        }
    }

    /**
     * First it switches on when any entry reports screen_capture; the loop does not stop, so each
     * capturing entry calls updateZoomState. Then, while on, it switches off only when no entry
     * reports capture. Example: off, then {a: capture} turns it on and plays a's capture; a later
     * map with no capture turns it off and returns to high quality.
     */
    fun updateScreenCapture(states: MapStringRecipientState) {
        if (!screenCapturing) {
            states.forEach {
                if (it.value.screen_capture) {
                    screenCapturing = true
                    updateZoomState(call?.displayMembers?.first()?.userId)
                }
            }
        }
        if (screenCapturing) {
            if (states.any { it.value.screen_capture }) {
                return
            }
            screenCapturing = false
            updateZoomState(call?.displayMembers?.first()?.userId)
        }
    }

    fun setIncomingVideoOnClick(onIncomingVideoClick: () -> Unit) {
        this.onIncomingVideoClick = onIncomingVideoClick
    }

    /**
     * Reassigns layoutParams so the new bottom margin is applied: 0 in full screen, otherwise
     * defaultSize.
     */
    fun applyFullScreen(fullScreen: Boolean) {
        stateInfo.layoutParams = (stateInfo.layoutParams as FrameLayout.LayoutParams).apply {
            if(fullScreen) {
                setMargins(0,0,0,0)
            } else setMargins(0,0,0,defaultSize)
        }
    }

    /**
     * The new Surface is stored and sent to the call before the old one is released, so the call
     * receives its replacement before the old one is torn down.
     */
    private inner class ZoomSurfaceListener : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            val newSurface = Surface(surface)
            val oldSurface = this@CallVideoView.surface
            this@CallVideoView.surface = newSurface

            sendSurfaces()
            oldSurface?.release()
            AspectRatioAdjuster.adjustAspectRatio(incomingView, width, height)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            AspectRatioAdjuster.adjustAspectRatio(incomingView, width, height)
        }

        /**
         * Returning true lets the TextureView release the SurfaceTexture itself after this Surface
         * is released.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            this@CallVideoView.surface?.release()
            this@CallVideoView.surface = null
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    /**
     * When no remote surface exists, an empty map is still attached. Afterwards the playback mode
     * is reapplied for the same member.
     */
    private fun sendSurfaces() {
        val surfaceMap = SurfacesMap()
        val contact = call?.displayMembers?.first()?.userId

        surface?.let { surf ->
            surfaceMap.add_surface(contact, surf)
        }

        LLog.d("VIDEO", "userId $contact position 0")
        call?.attachSurfaces(surfaceMap)
        updateZoomState(contact)
    }

    /**
     * As with the remote view, the call is given the new preview Surface before the previous one
     * is released.
     */
    private inner class PreviewSurfaceListener : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            val previewSurface = Surface(surface)
            call?.setPreviewSurface(previewSurface)
            this@CallVideoView.previewSurface?.release()
            this@CallVideoView.previewSurface = previewSurface
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            this@CallVideoView.previewSurface?.release()
            this@CallVideoView.previewSurface = null
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    companion object {
        /**
         * Computed on first use and shared by all instances; it supplies the non-full-screen
         * bottom margin.
         */
        private val defaultSize by lazy { AndroidUtilities.dp(50f) }
    }


}
