package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File

/**
 * The chooser's current path as a row of folder names; tapping a name goes to that folder.
 */
class ChoosePathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    interface OnFolderSelectedListener {
        fun onPathEntered(path: String)
    }

    private val segments = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var listener: OnFolderSelectedListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(segments)
    }

    fun setOnFolderSelectedListener(listener: OnFolderSelectedListener) {
        this.listener = listener
    }

    fun setCurrentDirectory(path: String) {
        segments.removeAllViews()
        // Each folder of the path, from the root down, with the path it stands for.
        val folders = ArrayList<File>()
        var file: File? = File(path)
        while (file != null) {
            folders.add(0, file)
            file = file.parentFile
        }
        val padding = (8 * resources.displayMetrics.density).toInt()
        folders.forEachIndexed { index, folder ->
            val name = if (folder.name.isEmpty()) File.separator else folder.name
            val label = TextView(context).apply {
                text = if (index == 0) name else "$name${File.separator}"
                setPadding(padding / 2, padding, padding / 2, padding)
                isEnabled = index != folders.size - 1
                setOnClickListener { listener?.onPathEntered(folder.absolutePath) }
            }
            segments.addView(label)
        }
        // The deepest folder stays in view.
        post { fullScroll(View.FOCUS_RIGHT) }
    }
}
