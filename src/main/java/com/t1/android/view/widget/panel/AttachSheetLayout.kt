/*
 * Hosts a SendSourceFragment inside this initially hidden FrameLayout, using the view's own id as
 * the fragment container. show creates and commits the fragment the first time it runs. attach
 * adopts a fragment the FragmentManager already holds under that id. remove commits the fragment's
 * removal and hides the view. dismiss and loadUri simply forward to whichever fragment is held.
 */
package com.t1.android.view.widget.panel

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import sa.ag.SendSourceFragment

class AttachSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until show or attach sets it, and null again after remove; while it is null, dismiss
     * and loadUri do nothing.
     */
    var sheetFragment: SendSourceFragment? = null

    init {
        visibility = GONE
        isClickable = false
        isFocusable = false
    }

    private val fragmentActivity: FragmentActivity?
        get() = context as? FragmentActivity

    fun dismiss() {
        sheetFragment?.hideAttachPanel()
    }

    fun remove() {
        val activity = fragmentActivity ?: return
        sheetFragment?.let { fragment ->
            activity.supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
            sheetFragment = null
        }
        visibility = GONE
    }

    fun attach(activity: FragmentActivity) {
        val fragment = activity.supportFragmentManager.findFragmentById(id) as? SendSourceFragment
        if (fragment != null) {
            sheetFragment = fragment
            visibility = VISIBLE
        }
    }

    fun show() {
        val activity = fragmentActivity ?: return
        visibility = VISIBLE
        if (sheetFragment == null) {
            val fragment = SendSourceFragment()
            // Commits immediately instead of queueing the transaction, so the fragment is already
            // added when collapseAttachPanel is called on it a few lines below.
            activity.supportFragmentManager.beginTransaction()
                .replace(id, fragment)
                .commitNowAllowingStateLoss()
            sheetFragment = fragment
        }
        sheetFragment?.collapseAttachPanel()
    }

    fun loadUri(uri: Uri) {
        sheetFragment?.previewUri(uri)
    }
}
