package com.t1.android.view.widget.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The attach sheet's panel, sliding up from the bottom of its parent: HIDDEN below it,
 * COLLAPSED showing the collapsed height set by setHeights, EXPANDED at full height. Each state
 * change slides it there and is reported to the listener.
 */
class AttachPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State {
        HIDDEN,
        COLLAPSED,
        EXPANDED,
    }

    var state: State = State.HIDDEN
        private set

    private var collapsedHeight = 0
    private var onStateChanged: ((State) -> Unit)? = null

    /** The height in dp the panel shows when COLLAPSED. */
    fun setHeights(collapsedHeightDp: Int) {
        collapsedHeight = (collapsedHeightDp * resources.displayMetrics.density).toInt()
        if (state == State.COLLAPSED) translationY = offsetFor(State.COLLAPSED)
    }

    fun setOnStateChangedListener(listener: (State) -> Unit) {
        onStateChanged = listener
    }

    fun setState(newState: State) {
        if (newState == state) return
        state = newState
        animate().translationY(offsetFor(newState)).setDuration(ANIMATION_MS)
            .withEndAction { onStateChanged?.invoke(newState) }
            .start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        translationY = offsetFor(state)
    }

    private fun offsetFor(state: State): Float = when (state) {
        State.HIDDEN -> height.toFloat()
        State.COLLAPSED -> maxOf(0, height - collapsedHeight).toFloat()
        State.EXPANDED -> 0f
    }

    private companion object {
        const val ANIMATION_MS = 200L
    }
}
