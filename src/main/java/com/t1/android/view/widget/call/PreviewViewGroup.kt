/*
 * Card that shows either the local camera preview or the local user's avatar, both taken from one
 * inflated layout. togglePreview switches between the two and reports the new mode to
 * onPreviewClick. onMeasure reads isPreview to keep a rounded rectangle for the preview or to
 * force a circle for the avatar.
 */
package com.t1.android.view.widget.call

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.silarc.android.R
import sa.miratra.createLazy

/**
 * View group for local display or image in video call, it holds the preview view and image view,
 * switches between them and notifies onPreviewClick when it does
 */
class PreviewViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private val previewAvatar by createLazy {
        view.findViewById<SpeakingView>(R.id.previewAvatar)
    }

    val preview by createLazy {
        view.findViewById<TextureView>(R.id.preview)
    }

    val fps by createLazy {
        view.findViewById<TextView>(R.id.fpsTextView)
    }

    interface OnPreviewClickListener {
        fun onPreviewChanged(showPreview: Boolean)
    }

    /**
     * True while the camera preview is shown; onMeasure depends on it.
     */
    var isPreview = true
    var onPreviewClick: OnPreviewClickListener? = null

    val view by createLazy {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.video_call_preview, this, false)
    }

    /**
     * Declared after every delegated property, so all of them exist before this block reads them;
     * the card starts in preview mode with the avatar already bound to the local user.
     */
    init {
        addView(view)
        showPreview()
        previewAvatar.bindLocalUser()
    }

    fun showAvatar() {
        isPreview = false
        previewAvatar.isVisible = true
        preview.isVisible = false
    }

    fun showPreview() {
        isPreview = true
        previewAvatar.isVisible = false
        preview.isVisible = true
    }

    fun togglePreview() {
        if (isPreview) {
            showAvatar()
        } else {
            showPreview()
        }

        // Called after the switch, so listeners get the new mode: true means the preview is now
        // visible.
        onPreviewClick?.onPreviewChanged(isPreview)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight

        if (isPreview) {
            setMeasuredDimension(width, height)
            radius = resources.getDimension(R.dimen.border_radius_card_call)
        } else {
            // Avatar mode forces a square from the measured width with a radius of half that
            // width, so a width of 200 px gives a 200 by 200 circle.
            setMeasuredDimension(width, width)
            radius = (width / 2).toFloat()
        }
    }
}
