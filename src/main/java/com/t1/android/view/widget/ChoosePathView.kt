/*
 * Shows a directory path as a scrolling row of folder names split by separator lines, each
 * carrying its own full path for the listener. setCurrentDirectory rebuilds the row from scratch
 * on every call, and a tapped name hands that name's path to the listener set last.
 */
package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import java.io.File

/**
 * The path of the directory being browsed, one tappable segment per folder; tapping a segment
 * enters that folder. The row scrolls to keep the current folder in view.
 */
class ChoosePathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    fun interface OnFolderSelectedListener {
        fun onPathEntered(path: String)
    }

    /**
     * The only child of the scroll view; every name and separator is added here.
     */
    private val segments = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var listener: OnFolderSelectedListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(segments)
    }

    fun setOnFolderSelectedListener(listener: OnFolderSelectedListener?) {
        this.listener = listener
    }

    fun setCurrentDirectory(directory: String) {
        segments.removeAllViews()
        val padding = (resources.displayMetrics.density * 4).toInt()
        var path = ""
        // Empty pieces from leading, doubled or trailing separators are dropped, so
        // "/storage/emulated/0" gives the names "storage", "emulated" and "0", with the paths
        // "/storage", "/storage/emulated" and "/storage/emulated/0". An empty or root-only string
        // leaves the row empty.
        for (name in directory.split(File.separatorChar).filter { it.isNotEmpty() }) {
            path += File.separator + name
            // Copied per name because path keeps growing; the click lambda must keep this name's
            // prefix.
            val target = path
            if (segments.childCount > 0) {
                segments.addView(AppCompatTextView(context).apply { text = File.separator })
            }
            segments.addView(AppCompatTextView(context).apply {
                text = name
                setPadding(padding, 0, padding, 0)
                setOnClickListener { listener?.onPathEntered(target) }
            })
        }
        // Posted because the new children have no widths until the next layout pass.
        post { fullScroll(FOCUS_RIGHT) }
    }
}
