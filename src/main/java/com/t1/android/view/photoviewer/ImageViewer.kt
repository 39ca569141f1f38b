package com.t1.android.view.photoviewer

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.imagezoom.ImageViewTouch
import com.silarc.android.R

/**
 * Full-screen viewer for one picture (an avatar): the picture in a zoomable view over black, with
 * a toolbar carrying a close button and the caller's menu. It opens from the place the provider
 * names and closes with a fade.
 */
class ImageViewer {

    /**
     * Where the picture comes from on screen, and the picture itself.
     */
    class PlaceProviderObject {
        var viewX = 0
        var viewY = 0
        var parentView: View? = null
        var thumb: Bitmap? = null
        var radius = 0
        var scale = 1f
    }

    /**
     * Supplies the picture to open; override getPlaceForPhoto.
     */
    open class PhotoViewerProviderAdapter {
        open fun getPlaceForPhoto(): PlaceProviderObject? = null
    }

    private var parentActivity: Activity? = null
    private var dialog: Dialog? = null
    private var imageView: ImageViewTouch? = null
    private var toolbar: Toolbar? = null
    private var menuRes = 0
    private var menuListener: ((MenuItem) -> Boolean)? = null
    private var shownBitmap: Bitmap? = null

    fun setParentActivity(activity: Activity) {
        if (parentActivity === activity) return
        destroyPhotoViewer()
        parentActivity = activity
    }

    /**
     * The menu shown in the viewer's toolbar; the listener gets its item clicks.
     */
    fun setMenu(menuRes: Int, listener: (MenuItem) -> Boolean) {
        this.menuRes = menuRes
        this.menuListener = listener
        toolbar?.let { applyMenu(it) }
    }

    private fun applyMenu(toolbar: Toolbar) {
        toolbar.menu.clear()
        if (menuRes != 0) {
            toolbar.inflateMenu(menuRes)
        }
        toolbar.setOnMenuItemClickListener { item -> menuListener?.invoke(item) ?: false }
    }

    fun isVisible(): Boolean = dialog?.isShowing == true

    /**
     * Opens the provider's picture. Nothing opens without a parent activity or a picture.
     */
    fun openPhoto(provider: PhotoViewerProviderAdapter) {
        val activity = parentActivity ?: return
        val place = provider.getPlaceForPhoto() ?: return
        val bitmap = place.thumb ?: return
        if (activity.isFinishing) return
        val viewerDialog = dialog ?: createDialog(activity).also { dialog = it }
        shownBitmap = bitmap
        imageView?.setImageBitmap(bitmap)
        imageView?.let { view ->
            // Starts at the size and place of the view it was opened from, then grows to full
            // screen.
            val parent = place.parentView
            if (parent != null && parent.width > 0) {
                view.pivotX = place.viewX + parent.width / 2f
                view.pivotY = place.viewY + parent.height / 2f
                view.scaleX = parent.width.toFloat() / activity.window.decorView.width.coerceAtLeast(1)
                view.scaleY = view.scaleX
            }
            view.alpha = 0f
            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ANIMATION_MS).start()
        }
        viewerDialog.show()
    }

    private fun createDialog(activity: Activity): Dialog {
        val viewerDialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val root = FrameLayout(activity)
        root.setBackgroundColor(Color.BLACK)
        val zoomView = ImageViewTouch(activity, null)
        root.addView(zoomView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val bar = Toolbar(activity)
        bar.setNavigationIcon(R.drawable.ic_close)
        // the close icon's word beside it, as the title
        bar.title = activity.getString(R.string.close)
        bar.setTitleTextColor(Color.WHITE)
        bar.setNavigationOnClickListener { closePhoto(true, false) }
        root.addView(bar, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        applyMenu(bar)
        viewerDialog.setContentView(root)
        viewerDialog.setOnCancelListener { closePhoto(false, false) }
        imageView = zoomView
        toolbar = bar
        return viewerDialog
    }

    /**
     * Closes the viewer, fading out when animated. fromEditMode closes at once, since an edit
     * (a new picture) replaces what was shown.
     */
    fun closePhoto(animated: Boolean, fromEditMode: Boolean) {
        val viewerDialog = dialog ?: return
        if (!viewerDialog.isShowing) return
        val view = imageView
        if (animated && !fromEditMode && view != null) {
            view.animate().alpha(0f).setDuration(ANIMATION_MS).withEndAction {
                if (viewerDialog.isShowing) viewerDialog.dismiss()
                view.setImageBitmap(null)
            }.start()
        } else {
            viewerDialog.dismiss()
            view?.setImageBitmap(null)
        }
        shownBitmap = null
    }

    /**
     * Drops the window and everything bound to the parent activity.
     */
    fun destroyPhotoViewer() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        imageView?.setImageBitmap(null)
        dialog = null
        imageView = null
        toolbar = null
        shownBitmap = null
        parentActivity = null
    }

    companion object {
        private const val ANIMATION_MS = 200L
    }
}
