/*
 * Adds long-press handlers to a TabLayout's tabs so that each tab opens a popup of the permissions
 * for the folder at the same index. While the popup is open, a dimming overlay sits on the
 * window's decor view, pointed at the pressed tab, and a tap on it dismisses the popup. Teardown
 * restores the anchor's background, closes the popup, then fades the overlay out and removes it.
 * Choosing an option first tears everything down, then reports the tab index, permission and
 * folder id to onOptionSelected.
 */
package sa.yi

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.app.core.generated.HubFolder
import com.google.android.material.tabs.TabLayout
import com.silarc.android.R
import sa.yi.FolderPermissionPolicy.FolderPermission
import sa.yk.TargetOverlayView

class FolderMenuController(
    private val activity: Activity,
    private val tabLayout: TabLayout,
    private val menuProvider: FolderPermissionPolicy,
    private val onOptionSelected: (Int, FolderPermission, Int) -> Unit,
) {
    /**
     * Milliseconds used for both the overlay fade-in and the fade-out.
     */
    private val shortAnimDuration = activity.resources.getInteger(R.integer.short_anim_duration_ms).toLong()

    private var overlay: TargetOverlayView? = null
    private var popup: FolderOptionsPopup? = null

    private var anchorView: View? = null
    /**
     * Saved when the overlay is shown and written back on dismissal, so any change to the anchor's
     * background while it is highlighted is undone.
     */
    private var anchorBackground: Drawable? = null

    /**
     * Only tabs that exist at call time get a listener. Folders are matched by index: with 3 tabs
     * and 2 folders, a long press on the third tab returns false and is not consumed.
     */
    fun setupTabLongClicks(folders: List<HubFolder>) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val tabView = tab.view

            tabView.setOnLongClickListener {
                folders.getOrNull(i)?.let { folder ->
                    showFolderMenu(tabView, i, folder)
                    true
                } ?: false
            }
        }
    }

    private fun showFolderMenu(anchor: View, tabIndex: Int, folder: HubFolder) {
        // A second long press while a menu is open does nothing.
        if (popup?.isShowing == true) return

        val options = menuProvider.permissionsFor(folder)
        // When the folder has no permissions, nothing is shown, yet the long press still returns
        // true and counts as consumed.
        if (options.isEmpty()) return

        showOverlay(anchor)

        popup = FolderOptionsPopup(activity, options) { permission ->
            dismissPopup()
            onOptionSelected(tabIndex, permission, folder.id)
        }.apply {
            // Dismissals that do not come from an item click also go through dismissPopup, so the
            // overlay is cleared.
            setOnDismissListener { dismissPopup() }
            showAt(anchor)
        }
    }

    private fun showOverlay(anchor: View) {
        val decor = activity.window.decorView as ViewGroup

        // The overlay is created and faded in only when none is attached; otherwise the existing
        // one is just retargeted.
        if (overlay == null) {
            val newOverlay = TargetOverlayView(activity).apply {
                setOnClickListener { popup?.dismiss() }
                alpha = 0f
            }
            decor.addView(newOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            newOverlay.post { newOverlay.animate().alpha(1f).setDuration(shortAnimDuration).start() }
            overlay = newOverlay
        }

        overlay?.setTargetView(anchor)
        anchorView = anchor
        anchorBackground = anchor.background
    }

    private fun dismissPopup() {
        // Returns early when no overlay is attached.
        val currentOverlay = overlay ?: return

        val decor = activity.window.decorView as ViewGroup

        anchorView?.background = anchorBackground
        anchorView = null
        anchorBackground = null

        // The listener is cleared before dismissing, so dismiss() does not call back into this
        // method.
        popup?.setOnDismissListener(null)
        popup?.dismiss()
        popup = null

        overlay?.animate()
            ?.alpha(0f)
            ?.setDuration(shortAnimDuration)
            ?.withEndAction {
                // The overlay is removed and the field cleared only after the fade-out ends.
                overlay?.let { decor.removeView(it) }
                overlay = null
            }
            ?.start()
    }
}
