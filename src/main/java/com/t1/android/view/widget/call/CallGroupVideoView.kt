/*
 * Hosts a group video call: a paged grid of participant videos, a draggable local camera preview
 * and page-navigation dots. Assigning `call` rebuilds the grid and attaches the preview
 * TextureView listener, which hands a Surface to the call. It also pushes the capture orientation,
 * which the orientation listener keeps updating afterwards. Member updates go through
 * setCallMembers and refreshMembers into the grid, and navigation clicks page the grid and then
 * redraw the dots. The preview is dragged within snap areas, and tapping it switches between video
 * and avatar, attaching or detaching the preview surface on the call.
 */
package com.t1.android.view.widget.call

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.app.core.generated.MapStringRecipientState
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import com.t1.android.view.widget.call.SnapArea.SnapEdge
import sa.teldano.CallSession
import sa.teldano.RecipientInfo
import app.video.FpsCounter
import androidx.core.view.GestureDetectorCompat
import sa.beldelix.AppConfig
import sa.beldelix.BuildVersion

class CallGroupVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEGREE = 90
    }

    /**
     * Stays null until the first recognised sensor reading, so a call set before that gets capture
     * orientation 0.
     */
    private var orientation: Int? = null// 0, DEGREE, 180, 270
    private var gestureHelper: GestureDetectorCompat? = null
    private var inPip = false
    private var fpsCounter: FpsCounter? = null
    /**
     * Created when the preview texture becomes available and released when it is destroyed; a
     * preview toggle passes whatever value is current, which may be null.
     */
    var surf: Surface? = null
    /**
     * Set on ACTION_DOWN to the distance from the finger to the view's top-left, so the grab point
     * stays under the finger while dragging.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var recipientInfoClick: () -> Unit = {}
    private val snapAreas = ArrayList<SnapArea>()
    var call: CallSession? = null
        set(value) {
            field = value
            visibility = VISIBLE
            refreshViews()
            // The surface listener is attached only here, so the camera preview reaches the call
            // only once a call has been set.
            previewWrapper?.preview?.surfaceTextureListener = surfaceListener
            call?.setCaptureOrientation(orientation?:0)
            if (AppConfig.isNotProd) {
                fpsCounter = FpsCounter {
                    previewWrapper?.fps?.text = it.toString()
                }
            }
        }

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            surf = Surface(surface)
            call?.setPreviewSurface(surf)
        }

        // The call is detached before the Surface is released so it never draws into a released
        // surface; returning true lets TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            call?.setPreviewSurface(null)
            surf?.release()
            surf = null
            return true
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // Ticks once per preview frame; the counter writes its rate into the preview's fps
            // text.
            fpsCounter?.onFrame()
        }
    }

    private val orientationListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(degrees: Int) {
            // Anything outside 21..339 counts as upright; an unknown orientation keeps the last one
            val rotation = when (degrees) {
                OrientationEventListener.ORIENTATION_UNKNOWN -> null
                // Readings between the bands, such as 45 or 135, give null and keep the previous
                // rotation; 100 gives 90 and 185 gives 180.
                !in 21..339 -> 0
                in 70..110 -> DEGREE
                in 160..200 -> 180
                in 250..290 -> 270
                else -> null
            }
            // Only an actual change reaches the call, so the many sensor samples at the same angle
            // send nothing.
            if (rotation != null && rotation != orientation) {
                orientation = rotation
                LLog.d("video: orientation changed: $rotation")
                call?.setCaptureOrientation(rotation)
            }
        }
    }

    private var gridLayout: GridGroupVideoCallLayout? = null
    private var previewWrapper: PreviewViewGroup? = null
    private var navigationView: CallGroupNavigationView? = null

    init {
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search them.
        val view = inflate(context, R.layout.view_call_group_video, this)
        gridLayout = view.findViewById<GridGroupVideoCallLayout>(R.id.grid_preview)?.apply {
            setOnRecipientInfoClick { this@CallGroupVideoView.recipientInfoClick.invoke() }
        }
        previewWrapper = view.findViewById(R.id.previewWrapper)
        // Enabled only when the sensor can report; disableOrientationListener checks the same
        // condition.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
        navigationView = view.findViewById<CallGroupNavigationView?>(R.id.rlBottomNav)?.apply {
            onNavigationClickListener = object : CallGroupNavigationView.OnNavigationClickListener {
                override fun onNext() {
                    gridLayout?.run {
                        // Dots are redrawn only when the grid reports that the page actually
                        // moved.
                        if (nextPage()) {
                            navigationView?.refreshDots(currentPage, pageCount)
                        }
                    }
                }

                override fun onPrevious() {
                    gridLayout?.run {
                        if (prevPage()) {
                            navigationView?.refreshDots(currentPage, pageCount)
                        }
                    }
                }
            }
        }
        setupViews()
    }

    fun releaseGridLayout() {
        gridLayout?.toggleStreams()
    }

    interface ChangePagesListener {
    }

    var changePagesListener: ChangePagesListener? = null

    fun setCallMembers(
        call: CallSession, members: Collection<RecipientInfo>, state: MapStringRecipientState
    ) {
        gridLayout?.onCallUpdate(call, members, state)
        // At most one pass runs, on the first reachable member. It compares the names of reachable
        // members in the grid with the new list, in order, so a reordering also triggers a
        // rebuild. With no reachable member, nothing is refreshed.
        for (member in members) {
            if (!member.isReachable()) {
                continue
            }
            val currentMembers = gridLayout?.currentMembers?.filterNotNull()?.filter { it.isReachable() }?.map { it.name }
            val futureMembers = members.filter { it.isReachable() }.map { it.name }
            if (currentMembers != futureMembers) {
                refreshViews()
            }
            break
        }
    }

    val currentMemberIds: List<String>
        get() = gridLayout?.currentMemberIds ?: emptyList()

    /**
     * Defaults to true when there is no grid.
     */
    fun getShowStreams() = gridLayout?.showStreams ?: true

    fun setInPip(value: Boolean) {
        LLog.d("setInPip $value")
        inPip = value
        gridLayout?.inPipMode = value
    }

    fun setOnRecipientInfoClick(onRecipientAboutClick: () -> Unit) {
        recipientInfoClick = onRecipientAboutClick
    }

    fun refreshMembers(membersCountChanged: Boolean) {
        if (membersCountChanged) {
            refreshViews()
        }
        gridLayout?.refreshLayout()
    }

    fun isGridVisible(): Boolean {
        // Returns whatever exitHQ reports, or false when there is no grid.
        return gridLayout?.exitHQ() ?: false
    }

    fun disableOrientationListener() {
        // Any exception while disabling is logged, not rethrown.
        try {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable()
            }
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    fun createTouchListener(gestureHelper: GestureDetectorCompat, point: Point): OnTouchListener {
        val touchListener = object : OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                // Screen coordinates are used because the view moves itself; view-relative
                // coordinates would shift with every move.
                val x = event?.rawX ?: 0f
                val y = event?.rawY ?: 0f
                if (event == null) {
                    return false
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Example: view x 300 and finger rawX 350 give offset -50, so a move to
                        // rawX 400 places the view at x 350.
                        touchOffsetX = v.x - x
                        touchOffsetY = v.y - y
                        return gestureHelper.onTouchEvent(event)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val xOffset = x + touchOffsetX
                        val yOffset = y + touchOffsetY
                        // The snap edge decides which axes may move: UNLIMITED moves both, TOP and
                        // BOTTOM only x, LEFT and RIGHT only y, and any other value leaves the
                        // view where it is. Each event still reaches the gesture detector so taps
                        // are recognised.
                        val snapEdge = SnapArea.helper.snapEdge(v, xOffset, yOffset, point.x, point.y, snapAreas)
                        when (snapEdge) {
                            SnapEdge.UNLIMITED -> {
                                v.x = xOffset
                                v.y = yOffset
                            }
                            SnapEdge.TOP, SnapEdge.BOTTOM -> {
                                v.x = xOffset
                            }
                            SnapEdge.RIGHT, SnapEdge.LEFT -> {
                                v.y = yOffset
                            }
                            else -> {}
                        }
                        return gestureHelper.onTouchEvent(event)
                    }
                    MotionEvent.ACTION_UP -> {
                        return gestureHelper.onTouchEvent(event)
                    }
                }
                return gestureHelper.onTouchEvent(event)
            }
        }
        return touchListener
    }

    fun showVideoViews() {
        gridLayout?.hidePip(true)
        showPreview()
    }

    fun hidePreview() {
        previewWrapper?.visibility = GONE
    }

    fun removeUser(userId: String) {
        // Dots are then redrawn from the grid's current page and page count, each 0 when there is
        // no grid.
        gridLayout?.selectUser(userId)
        navigationView?.run {
            refreshDots(gridLayout?.currentPage?:0, gridLayout?.pageCount?:0)
        }
    }

    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            // Returning true here keeps GestureDetector tracking the gesture; without it
            // onSingleTapConfirmed would not fire.
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Toggles when there is no call or the call's video is not muted.
            if (call == null || call?.isVideoMuted() != true) {
                previewWrapper?.togglePreview()
            }
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        // Keeps the call's preview surface in step with what is shown: the live surface for video,
        // none for the avatar.
        previewWrapper?.onPreviewClick = object : PreviewViewGroup.OnPreviewClickListener {
            override fun onPreviewChanged(showPreview: Boolean) {
                if (showPreview) {
                    call?.setPreviewSurface(surf)
                } else {
                    call?.setPreviewSurface(null)
                }
            }
        }
        // Each call appends areas: a 50dp band for top and bottom and a zero band for left and
        // right, handed to SnapArea.helper on every move.
        snapAreas.add(SnapArea(BuildVersion.dpToPx(50), SnapEdge.TOP, SnapEdge.BOTTOM))
        snapAreas.add(SnapArea(BuildVersion.dpToPx(0), SnapEdge.LEFT, SnapEdge.RIGHT))

        // The display size in pixels becomes the bounds, point.x and point.y, used by the drag
        // listener.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        gestureHelper = GestureDetectorCompat(context, TapGestureListener()).also {
            previewWrapper?.setOnTouchListener(createTouchListener(it, size))
        }
    }

    fun refreshViews() {
        // Rebuilds the grid from a copied list of connected members plus the recipient states,
        // then resets the dots to page 0.
        gridLayout?.setCallData(call, call?.getConnectedMembers()?.let { ArrayList(it) }, call?.call?.get_recipients_states())
        navigationView?.bind(0, gridLayout?.pageCount?:0)
    }

    fun stopVideoViews() {
        gridLayout?.applyPipScale()
        hidePreview()
    }

    fun showPreview() {
        previewWrapper?.visibility = VISIBLE
    }

    fun setPreviewVisible(show: Boolean) {
        if (show) {
            previewWrapper?.showPreview()
        } else {
            previewWrapper?.showAvatar()
        }
        // Notifies the same listener a tap would, so the call's preview surface matches the view
        // just shown.
        previewWrapper?.onPreviewClick?.onPreviewChanged(show)
    }

    fun updateIndicators(indicators: Map<String, Int>) {
        gridLayout?.updateIndicators(indicators)
    }
}
