package com.t1.android.view.widget.call

import android.view.View

/**
 * A margin a dragged view keeps from two opposite edges of the screen, e.g. 10 px from TOP and
 * BOTTOM. helper tells which edge a move would cross, so the view follows the finger only along
 * that edge.
 */
class SnapArea(val margin: Int, val first: SnapEdge, val second: SnapEdge) {
    enum class SnapEdge {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,

        /** The move crosses no margin: the view may go where the finger is. */
        UNLIMITED,

        /** The move crosses margins on both axes (a corner): the view stays. */
        NONE,
    }

    class Helper {
        /**
         * The edge whose margin the view would cross at (x, y) on a width x height screen,
         * UNLIMITED when none, NONE when edges on both axes are crossed.
         */
        fun snap(view: View, x: Float, y: Float, width: Int, height: Int, areas: List<SnapArea>): SnapEdge {
            var hit: SnapEdge? = null
            for (area in areas) {
                for (edge in arrayOf(area.first, area.second)) {
                    val crossed = when (edge) {
                        SnapEdge.TOP -> y < area.margin
                        SnapEdge.BOTTOM -> y + view.height > height - area.margin
                        SnapEdge.LEFT -> x < area.margin
                        SnapEdge.RIGHT -> x + view.width > width - area.margin
                        else -> false
                    }
                    if (!crossed) continue
                    if (hit != null && isVertical(hit) != isVertical(edge)) return SnapEdge.NONE
                    hit = edge
                }
            }
            return hit ?: SnapEdge.UNLIMITED
        }

        fun snapEdge(view: View, x: Float, y: Float, width: Int, height: Int, areas: List<SnapArea>): SnapEdge =
            snap(view, x, y, width, height, areas)

        private fun isVertical(edge: SnapEdge) = edge == SnapEdge.TOP || edge == SnapEdge.BOTTOM
    }

    companion object {
        @JvmField
        val helper = Helper()
    }
}
