/*
 * Lays out up to four call participants' video tiles in a GridLayout. It pages the member list in
 * chunks of four and can enlarge one tile ("HQ" mode) while the others shrink to zero weight.
 * setCallData must run first: it stores members and states and creates the tiles once, after which
 * refreshLayout, page changes and call updates rebind tiles from the current page. Each tile's
 * TextureView listener appends a Surface and its tile index to two parallel lists. updateSurfaces
 * turns those lists into a member-name-to-surface map and passes it to the call session only when
 * it changes; layout-parameter changes are posted so they run after the current message.
 */
package com.t1.android.view.widget.call

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.GridLayout
import com.app.core.generated.MapStringRecipientState
import com.app.core.generated.SurfacesMap
import com.t1.android.utils.log.LLog
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import sa.teldano.CallSession
import sa.teldano.RecipientInfo
import app.text.VoidCallback
import sa.miratra.createLazy
import app.video.AspectRatioAdjuster
import sa.xk.RecipientVideoTile
import kotlin.math.ceil
import kotlin.math.max

class GridGroupVideoCallLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : GridLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * Pixel sizes used for the grid padding and tile margins; dp56 is the top padding and is
         * public.
         */
        val dp56 by lazy { AndroidUtilities.dp(56f) }
        private val dp50 by lazy { AndroidUtilities.dp(50f) }
        private val dp36 by lazy { AndroidUtilities.dp(36f) }
        private val dp2 by lazy { AndroidUtilities.dp(2f) }
    }


    /**
     * Set by createViews; until then refreshLayout does nothing and setCallData builds the tiles.
     */
    var viewsReady = false

    var callMembers: List<RecipientInfo>? = null

    var activeCall: CallSession? = null

    var onRecipientInfoClick: VoidCallback? = null
    private var hqMode = false
    /**
     * Set while any recipient state reports screen capture; while true, toggleHQ requests no
     * high-quality stream.
     */
    var screenCaptureActive = false
    /**
     * States from the last update; bindMember compares new states against these to detect camera
     * or screen-capture changes.
     */
    private var previousStates: MapStringRecipientState? = null
    var inPipMode = false
    /**
     * Zero-based index into the member list chunked by four; prevPage and nextPage wrap it using
     * pageCount.
     */
    var currentPage = 0
    private val maxViews = 4

    /**
     * Fixed slots for the four tiles, indexed by grid position; entries stay null until
     * createViews fills them.
     */
    private val mViews by createLazy {
        arrayOfNulls<RecipientVideoTile>(maxViews)
    }

    /**
     * Members shown on the current page, e.g. with 6 members and currentPage 1 this is members 4
     * and 5; an out-of-range page or null members give an empty list.
     */
    private val currentCallsMembers
        get() = callMembers?.toList()?.chunked(4)?.getOrNull(currentPage) ?: listOf()

    val currentMemberIds
        get() = currentCallsMembers.map {
            it?.userId ?: ""
        }

    val currentMembers
        get() = callMembers

    /**
     * First is the tile index of the enlarged tile, or -1 when none; second is the member shown
     * there, re-resolved by name.
     */
    private var selection: Pair<Int, RecipientInfo?> = Pair(-1, null)
    /**
     * Parallel lists: surfaces[k] belongs to tile surfaceTiles[k], and both are changed together
     * in the texture listener.
     */
    private val surfaces = ArrayList<Surface>()
    private val surfaceTiles = ArrayList<Int>()

    /**
     * Last map handed to bindSurfaces, used to skip rebinding an identical map.
     */
    var surfaceMap = SurfacesMap()

    var showStreams = true
        private set

    /**
     * Pages of four, rounded up: 5 members give ceil(1.25) = 2 pages, no members give 0.
     */
    val pageCount: Int
        get() = callMembers?.let {
            ceil(it.size / 4.0.toDouble()).toInt()
        } ?: 0

    /**
     * Moves back one page, wrapping from page 0 to the last page; refused while a tile is
     * enlarged, returning false with nothing changed.
     */
    fun prevPage(): Boolean {
        if (hqMode) {
            return false
        }

        if (currentPage > 0) {
            currentPage--
        } else {
            currentPage = pageCount - 1
        }

        refreshViews()
        updateSurfaces()
        return true
    }

    fun nextPage(): Boolean {
        if (hqMode) {
            return false
        }
        // Wraps to page 0 after the last page.
        if (currentPage < pageCount - 1) {
            currentPage++
        } else {
            currentPage = 0
        }
        refreshViews()
        updateSurfaces()
        return true
    }

    /**
     * Jumps to the page holding the user with this userId; an unknown id lands on page 0.
     */
    fun selectUser(userId: String?) {
        if (userId == null) {
            return
        }
        currentPage = indexOfUser(userId)

        refreshViews()
        updateSurfaces()
    }

    fun setCallData(
        call: CallSession?,
        callMembers: ArrayList<RecipientInfo>?,
        previousStates: MapStringRecipientState?
    ) {
        // activeCall is stored even when members or states are null, but nothing else changes in
        // that case.
        this.activeCall = call
        if (callMembers == null || previousStates == null) {
            return
        }
        this.previousStates = previousStates
        this.callMembers = callMembers

        // Re-resolves the selected member against the new list before the page is clamped and
        // tiles are rebound.
        updateSelection()
        // After members shrink, the page moves back to the last page so it does not point past
        // it.
        val pageCount = pageCount
        if (currentPage > 0 && pageCount - 1 < currentPage) {
            currentPage = max(pageCount - 1, 0)
        }

        // Tiles are created once; later calls reuse them.
        if (!viewsReady) {
            createViews()
        }

        refreshViews()
    }

    @Suppress("UNUSED_VARIABLE")
    fun resetLayoutParams() {
        for (i in 0 until maxViews) {
            val params =
                mViews[i]?.layoutParams as GridLayout.LayoutParams
            params.columnSpec =
                spec(UNDEFINED, FILL, 1f)
            params.rowSpec = spec(UNDEFINED, FILL, 1f)
            params.setMargins(dp2, dp2, dp2, dp2)

            mViews[i]?.layoutParams = params; //causes layout update
        }
    }

    /**
     * The selected tile keeps weight 1 and margins while all others get weight 0 and no margins,
     * so it takes the space; with no selection this falls back to resetLayoutParams.
     */
    fun applyHighlight() {
        for (i in 0 until maxViews) {
            val params =
                mViews[i]?.layoutParams as GridLayout.LayoutParams
            if (selection.first < 0) {
                resetLayoutParams()
                return
            }

            if (i == selection.first) {
                params.columnSpec =
                    spec(UNDEFINED, FILL, 1f)
                params.rowSpec = spec(UNDEFINED, FILL, 1f)
                params.setMargins(dp2, dp2, dp2, dp2)
            } else {
                params.columnSpec =
                    spec(UNDEFINED, FILL, 0f)
                params.rowSpec = spec(UNDEFINED, FILL, 0f)
                params.setMargins(0, 0, 0, 0)
            }
            mViews[i]?.layoutParams = params
        }

    }

    /**
     * Clears padding and scales up by 1.1; ensureNotHQ enlarges tile 0 if no tile is enlarged yet.
     */
    fun applyPipScale() {
        setPadding(0, 0, 0, 0)

        ensureNotHQ()
        scaleX = 1.1f
        scaleY = 1.1f
    }

    /**
     * Asks the session to play every stream in low quality; used when leaving HQ and when hiding
     * PiP.
     */
    fun stopCall() {
        activeCall?.playAllLowQuality()
    }

    fun updateIndicators(indicators: Map<String, Int>) {
        for (view in mViews) {
            view?.updateIndicators(indicators)
        }
    }

    private fun updateStates(states: MapStringRecipientState) {
        for (tile in mViews) {
            tile?.updateRecipientStates(states)
        }

    }

    /**
     * Number of members with camera on, minus one, never below 0: three cameras give 2, none give
     * 0; throws if the count wraps negative.
     */
    private val lastVideoMembersIndex: Int
        get() {
            var videoUserPosition = 0
            if (callMembers != null && callMembers!!.isNotEmpty()) {
                for (user in callMembers!!) {
                    if (user.isCameraOn) {
                        if (++videoUserPosition < 0) {
                            throw ArithmeticException("Count overflow has occurred")
                        }
                    }
                }
            }

            return max(
                --videoUserPosition,
                0
            )
        }

    /**
     * With streams off, updateSurfaces builds an empty map, so the session is given no surfaces.
     */
    fun toggleStreams() {
        showStreams = !showStreams
        refreshViews()
        updateSurfaces()
    }

    /**
     * Entering takes the member at this tile index on the current page, requests its high-quality
     * stream unless screen capture or PiP is active, and posts the highlight layout; with no
     * member there, hqMode still turns on and the selection is unchanged. Leaving clears the
     * selection, returns streams to low quality, rebinds surfaces and posts the equal layout and a
     * refresh.
     */
    fun toggleHQ(position: Int) {
        LLog.i("toggleHQ $position")

        val isHQ = hqMode
        hqMode = !isHQ
        if (!isHQ) {
            val info = currentCallsMembers.getOrNull(position)
            if (info != null) {
                val userId = info.name
                if (!screenCaptureActive && !inPipMode) {
                    activeCall?.playHighQualityOfUser(userId)
                }
                selection = Pair(position, info)
            }
            changeColumnCount(true)
        } else {
            selection = Pair(
                -1,
                null
            )
            stopCall()
            updateSurfaces()
            changeColumnCount(false)
            post { refreshLayout() }
        }

        // The zoom flag on the toggled tile follows the new hqMode.
        val view = mViews.getOrNull(position)
        view?.setSurfaceZoomEnabled(hqMode)
    }

    /**
     * Only states are used; call and members are ignored. Screen capture is handled before states
     * are pushed to the tiles.
     */
    fun onCallUpdate(
        call: CallSession?,
        members: Collection<RecipientInfo?>?,
        states: MapStringRecipientState
    ) {
        updateScreenCapture(states)
        updateStates(states)
    }

    /**
     * Keeps the tile index and swaps in the member with the same name from callMembers, or null if
     * that member is gone.
     */
    fun updateSelection() {
        selection = Pair(
            selection.first, callMembers?.firstOrNull {
                it.name == selection.second?.name
            }
        )
    }

    /**
     * A member counts as hidden when a state exists with neither camera nor screen capture.
     * setContentVisibility gets true when the tile is not yet showing avatar info and the member
     * is hidden but online, or offline. In that case a selected member drops out of HQ through
     * onPipToggle. It gets false when an online, unhidden member's tile shows avatar info.
     */
    private fun bindMember(
        member: RecipientInfo?, states: MapStringRecipientState,
        i: Int,
        changeOrder: (Boolean) -> Unit
    ) {
        if (member == null) {
            return
        }
        val tile = mViews[i] ?: return
        val isOnline = member.isOnline
        val state = states[member.name]
        var isHidden = false

        if (state != null) {
            isHidden = !state.camera && !state.screen_capture
            val prevRM = previousStates?.get(member.name)
            // A missing earlier state counts as a change, so the first update for a member reports
            // one.
            if (prevRM == null || prevRM.camera != state.camera || prevRM.screen_capture != state.screen_capture) {
                changeOrder(true)
            }
        }

        if (isHidden) {
            if (isOnline && !tile.showAvatarInfo) {
                tile.setContentVisibility(true, showStreams)

                if (selection.second?.name == member.name) {
                    onPipToggle(i, inPipMode)
                }
            }
        } else {
            if (isOnline && tile.showAvatarInfo) {
                tile.setContentVisibility(false, showStreams)
            } else {
                if (!isOnline && !tile.showAvatarInfo) {
                    tile.setContentVisibility(true, showStreams)

                    if (selection.second?.name == member.name) {
                        onPipToggle(i, inPipMode)
                    }
                }
            }
        }
        tile.setOnlineState(isOnline)
        tile.updateConnectionProgress(member)
    }

    /**
     * Enters screen-capture mode for each state with screen capture on, leaving HQ and asking the
     * session to play that capture. It leaves that mode once no state has screen capture. Then
     * tiles are rebound: in HQ only the selected tile, otherwise each of the four page slots.
     */
    private fun updateScreenCapture(states: MapStringRecipientState) {
        if (!screenCaptureActive) {
            for ((key, value) in states.entries) {
                if (value.screen_capture) {
                    screenCaptureActive = true
                    exitHQ()
                    activeCall?.playScreenCaptureOf(key)
                    refreshLayout()
                }
            }
        }
        if (screenCaptureActive && states.none { it.value.screen_capture }) {
            exitHQ()
            screenCaptureActive = false
        }
        var changed = false
        // The empty callback drops change reports while enlarged, so no relayout follows.
        if (hqMode) {
            bindMember(
                selection.second,
                states,
                selection.first
            ) { } //just refresh states on screen
        } else {
            for (i in 0 until maxViews) {
                val member = currentCallsMembers.getOrNull(i)

                bindMember(member, states, i) {
                    changed = changed || it
                }
            }
        }
        if (changed) refreshLayout()
        // Replaced only after binding, because bindMember compares each new state against the
        // previous one.
        previousStates = states
    }

    /**
     * surfaceTiles holds the tile index of each entry in surfaces.
     * The selected index takes the selected member instead of the page member.
     */
    private fun updateSurfaces() {
        val map = SurfacesMap()

        if (showStreams) {
            for (index in surfaces.indices) {
                val position = surfaceTiles[index]
                if (selection.first == position) {
                    map.add_surface(selection.second?.name, surfaces[index])
                    LLog.d("VIDEO","userId ${selection.second?.name} position $position" )
                }
                else{
                    // Tiles with no member on this page contribute no entry.
                    val userId = currentCallsMembers.getOrNull(position)
                    if (userId != null) {
                        map.add_surface(userId.name, surfaces[index])
                        LLog.d("VIDEO","userId ${userId.name} position $position" )
                    }
                }
            }
        }

        // isEqual avoids rebinding the session when the same surfaces map to the same names.
        if (!surfaceMap.isEqual(map)) {
            surfaceMap = map
            activeCall?.bindSurfaces(map)
        }
    }

    /**
     * In HQ only the selected tile gets its member and click listener; otherwise unused slots are
     * hidden and each slot with a page member is bound. Previous states are then reapplied,
     * padding is set and the column layout for the current mode is posted.
     */
    fun refreshViews() {
        if (hqMode) {
            val selectedMember = selection.second
            if (selectedMember != null) {
                // The listener reads selection.first when clicked, not when it is set.
                mViews[selection.first]?.setOnMemberClickListener { v ->
                    onViewClick(
                        selection.first
                    )
                }

                mViews[selection.first]?.bindMember(
                    selectedMember,
                    showStreams,
                    hqMode,
                    selection
                )
            }
        } else {
            // With 2 members the loop sets tiles 3, 2 and 1 invisible with an empty tag, and tiles
            // 0 and 1 are rebound below; with none all four are hidden.
            if (currentCallsMembers.size < 4) {
                // hide the tiles that have no member on this page
                for (i in 3 downTo max(
                    currentCallsMembers.size - 1,
                    0
                )) {
                    mViews[i]?.visibility = View.INVISIBLE
                    mViews[i]?.tag = ""
                }
            }
            for (i in 0 until maxViews) {
                val tile = mViews[i]
                val member = currentCallsMembers.getOrNull(i)
                if (member != null) {
                    tile?.setOnMemberClickListener { v ->
                        onViewClick(
                            i
                        )
                    }

                    tile?.bindMember(
                        member,
                        showStreams,
                        hqMode,
                        selection
                    )
                }
            }
        }

        val prevStat = previousStates
        if (prevStat != null) {
            updateStates(prevStat)
        }


        // Bottom padding is 50dp, plus 36dp when there is more than one page; PiP uses no padding.
        var hintHeight = dp50
        if (pageCount > 1) {
            hintHeight += dp36
        }
        if (inPipMode) {
            setPadding(0, 0, 0, 0)
        } else {
            setPadding(0, dp56, 0, hintHeight)
        }
        changeColumnCount(hqMode)
    }

    /**
     * Posted so the layout params change after the current message, once the tiles were created or
     * rebound.
     */
    fun changeColumnCount(fullscreen: Boolean) {
        LLog.d("changeColumnCount")
        post {
            if (fullscreen) {
                applyHighlight()
            } else {
                resetLayoutParams()
            }
        }
    }

    /**
     * Replaces callMembers with the session's connected members, then re-resolves the selection
     * and rebinds tiles and surfaces. With no session the list is null, giving zero pages. Does
     * nothing before createViews.
     */
    fun refreshLayout() {
        if (!viewsReady) return
        val newMembers = activeCall?.connectedMembers

        this.callMembers = newMembers
        updateSelection()
        refreshViews()
        updateSurfaces()
    }

    /**
     * Acts only when the given tile is the enlarged one. Outside PiP it leaves HQ through
     * toggleHQ. In PiP it clears HQ directly, without the low-quality request or zoom change,
     * refreshes, and then applyPipScale re-enters HQ on tile 0.
     */
    fun onPipToggle(position: Int, inPipMode: Boolean) {
        if (hqMode && position == selection.first) {
            if (!inPipMode) {
                toggleHQ(position)
            } else {
                hqMode = false
                selection = Pair(-1, null)
                refreshLayout()
                applyPipScale()
            }
        }
    }

    /**
     * Returns true only when it actually left HQ.
     */
    fun exitHQ(): Boolean {
        return if (hqMode) {
            toggleHQ(selection.first)
            true
        } else {
            false
        }
    }

    /**
     * When the texture becomes available, n is recorded before the surface is appended, so both
     * lists have equal length when updateSurfaces reads them. The tile's view is then fitted to
     * the reported size.
     */
    fun createSurfaceListener(n: Int): TextureView.SurfaceTextureListener {
        return object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                LLog.e("onSurfaceTextureAvailable = $n")
                LLog.e("onSurfaceTextureAvailable n =$n width= $width X height =$height")
                val surf = Surface(surfaceTexture)
                // The surface is kept for tile n even when the page has no member at n.
                surfaceTiles.add(n)
                setSurfaceMap(surf)
                val viewWidth = width
                val viewHeight = height
                val r = mViews[n]
                AspectRatioAdjuster.adjustAspectRatio(
                    r?.surfaceView,
                    viewWidth,
                    viewHeight
                )
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                LLog.e("onSurfaceTextureSizeChanged n =$n width= $width X height =$height")
                val viewWidth = width
                val viewHeight = height
                val r = mViews[n]
                AspectRatioAdjuster.adjustAspectRatio(
                    r?.surfaceView,
                    viewWidth,
                    viewHeight
                )
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                LLog.e("onSurfaceTextureDestroyed = $n")
                // Only the first entry for this tile is removed; the map is rebound without the
                // surface before it is released, so the session no longer holds it.
                val index = surfaceTiles.indexOf(n)
                if (index >= 0) {
                    surfaceTiles.removeAt(index)
                    val surf = surfaces.removeAt(index)
                    updateSurfaces()
                    surf.release()
                }
                // Returning true lets the TextureView release its SurfaceTexture.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    /**
     * Page of the first member with this userId: index 9 gives page 2; not found or no members
     * give page 0.
     */
    private fun indexOfUser(userId: String): Int {
        val global = (callMembers?.indexOfFirst {
            it.userId == userId
        } ?: 0).let {
            if (it == -1) {
                0
            } else {
                it
            }
        }

        return global / 4
    }

    /**
     * Resets scale and padding, returns streams to low quality, clears HQ and the selection, and
     * makes surfaces visible on tiles with a page member. The posted refresh recomputes padding in
     * refreshViews.
     */
    fun hidePip(changeColumnCount: Boolean) {
        LLog.d("hidePip")
        scaleX = 1.0f
        scaleY = 1.0f
        setPadding(0, dp56, 0, dp50)
        stopCall()
        hqMode = false
        for (i in 0 until childCount) {
            val member = currentCallsMembers.getOrNull(i)
            if (member != null) {
                val view = mViews[i]
                view?.setSurfaceVisible(true)
            }
        }
        selection = Pair(-1, null)
        if (changeColumnCount) {
            changeColumnCount(false)
        }
        post { refreshLayout() }
    }

    @Synchronized
    fun createViews() {
        for (i in 0 until maxViews) {
            val view = RecipientVideoTile(context)
            mViews[i] = view

            val params = GridLayout.LayoutParams()
            params.columnSpec =
                spec(UNDEFINED, FILL, 1f) //column cell span, and weight
            params.rowSpec = spec(UNDEFINED, FILL, 1f)
            params.setMargins(dp2, dp2, dp2, dp2)
            params.height = 0
            params.width = 0

            mViews[i]?.surfaceView?.isOpaque = false
            mViews[i]?.surfaceView?.surfaceTextureListener = createSurfaceListener(i)

            addView(mViews[i], params)
        }

        viewsReady = true
    }

    /**
     * Shows progress on the tile, then toggles HQ for it.
     */
    fun onViewClick(index: Int) {
        mViews.getOrNull(index)?.showProgress()
        toggleHQ(index)
    }

    /**
     * If no tile is enlarged, enlarges tile 0.
     */
    fun ensureNotHQ() {
        if (!hqMode) {
            toggleHQ(0)
        }
    }

    /**
     * Appends the surface after its tile index was recorded, then rebuilds the map.
     */
    private fun setSurfaceMap(surf: Surface) {
        surfaces.add(surf)

        updateSurfaces()
    }
}
