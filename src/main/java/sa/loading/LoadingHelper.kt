/*
 * Setting visible adds or removes one centred ProgressBar in the activity's content frame. At most
 * one bar exists at a time.
 */
package sa.loading

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A progress circle laid over the middle of the activity's content while visible is true.
 */
class LoadingHelper(private val activity: Activity) {

    private var progressView: ProgressBar? = null

    /**
     * Every assignment calls show or hide, even when the value is unchanged. The null checks in
     * both make repeats do nothing.
     */
    var visible: Boolean = false
        set(value) {
            field = value
            if (value) show() else hide()
        }

    private fun show() {
        // A bar already exists, so repeated true does not stack a second one.
        if (progressView != null) return
        // With no content view, nothing is added and progressView stays null.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        progressView = ProgressBar(activity).also {
            content.addView(
                it,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
    }

    private fun hide() {
        val view = progressView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        // Cleared so the next show builds a fresh bar.
        progressView = null
    }
}
