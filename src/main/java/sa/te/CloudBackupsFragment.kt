/*
 * Concrete backup list that adds a create button, an empty-state view and a last-backup label to
 * the base screen. A reload asks the presenter for the selected device type's list with items
 * collapsed. The button is blocked while the overlay is shown, and tapping it shows a short
 * snackbar and clears the presenter's selection.
 */
package sa.te

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.silarc.android.R
import sa.beldelix.ViewUtils
import sa.garrabex.CloudBackupItem

class CloudBackupsFragment : CloudBackupsBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_cloud_backups_list

    val createButton get() =
        view?.findViewById<Button>(R.id.btnCreateCloudBackup)

    override fun setOverlayVisible(isVisible: Boolean) {
        // Keeps the button blocked exactly as long as the overlay is visible, so it cannot be used
        // during a load.
        with(ViewUtils) { createButton?.setBlocked(isVisible) }
        super.setOverlayVisible(isVisible)
    }

    override fun showLastBackup(date: String?) {
        // A null or empty date hides the label; an empty string leaves the old text in place but
        // hidden.
        lastBackupView?.isVisible = !date.isNullOrEmpty()
        date?.let {
            lastBackupView?.text = getString(R.string.all_backups_last_created_at, date)
        }
    }

    override fun setupListeners() {
        with(ViewUtils) { createButton?.setSafeClickListener {
            showCopyInBackgroundSnackbar(it)
        } }
    }

    override fun stopRefreshing(showEmpty: Boolean) {
        super.stopRefreshing(showEmpty)
        // The empty view appears only when the base reports an empty list, and false hides it
        // again.
        emptyView?.isVisible = showEmpty
    }

    override fun reloadBackups() {
        super.reloadBackups()
        presenter.updateCloudBackupList(deviceType, CloudBackupItem.UnfoldState.Collapsed)
    }

    fun showCopyInBackgroundSnackbar(view: View) {
        Snackbar.make(view, R.string.all_backups_copy_in_background, Snackbar.LENGTH_SHORT).let {
            // Puts the icon at the start of the snackbar's text and spaces it from the text by the
            // dp16 dimension.
            it.view.findViewById<TextView>(R.id.snackbar_text)
                .setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat
                        .getDrawable(requireContext(), R.drawable.ic_custom_time_86), null, null, null
                )
            it.view.findViewById<TextView>(R.id.snackbar_text).compoundDrawablePadding =
                it.view.findViewById<TextView>(R.id.snackbar_text).resources
                    .getDimensionPixelOffset(R.dimen.dp16)
            it.show()
            // The selection is cleared right after the snackbar is shown.
            presenter.clearSelection()
        }
    }

    companion object {

        fun create(): CloudBackupsFragment {
            return CloudBackupsFragment()
        }
    }
}
