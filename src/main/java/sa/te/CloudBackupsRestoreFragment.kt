/*
 * Restores a cloud backup picked from a list whose data, presenter, adapter and refresh layout
 * come from CloudBackupsBaseFragment. Selecting an item shows the restore button. Pressing it with
 * a backup that has a secret blocks the controls, starts the refresh spinner and asks the
 * presenter to restore. Each value emitted by the presenter's loading flow ends that attempt
 * through the no-argument stopRefreshing(). Reloading hides the restore button and requests the
 * device's backup list in expanded form.
 */
package sa.te

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.silarc.android.R
import kotlinx.coroutines.launch
import app.activity.Navigator
import sa.beldelix.ViewUtils
import sa.garrabex.CloudBackupItem

class CloudBackupsRestoreFragment : CloudBackupsBaseFragment() {

    /**
     * Looked up in the current view on each access, so a recreated view is used; null while no
     * view exists.
     */
    private val anotherEmailView: View? get() = view?.findViewById(R.id.btnAnotherEmail)
    private val toRegistrationView: View? get() = view?.findViewById(R.id.btnToRegistration)
    private val restoreButton: Button? get() = view?.findViewById(R.id.btnRestore)

    override fun getLayoutId(): Int = R.layout.fragment_cloud_backups_restore

    override fun setupListeners() {
        with(ViewUtils) {
            anotherEmailView?.setSafeClickListener { presenter.showBackupOptions() }
            toRegistrationView?.setSafeClickListener { Navigator.startSplash(requireContext()) }
            restoreButton?.setSafeClickListener {
                adapter.getSelectedItem()?.let { item ->
                    // Only backups that carry a secret can be restored
                    if (item.secret.isNotEmpty()) {
                        setOverlayVisible(true)
                        refreshLayout?.isRefreshing = true
                        presenter.restoreBackup(item.backupInfo, item.secret)
                    }
                }
            }
        }
    }

    /**
     * Not the override below: this overload ends a restore attempt by stopping the spinner,
     * dropping the adapter selection and unblocking the controls.
     */
    fun stopRefreshing() {
        refreshLayout?.isRefreshing = false
        adapter.clearSelection()
        setOverlayVisible(false)
    }

    override fun reloadBackups() {
        super.reloadBackups()
        // Hidden on reload; it reappears only when onSelectionChanged reports a selected item.
        restoreButton?.isVisible = false
        presenter.updateCloudBackupList(deviceType, CloudBackupItem.UnfoldState.Expanded)
    }

    /**
     * The empty state and both alternative actions, another email and registration, are shown or
     * hidden together, following show.
     */
    override fun stopRefreshing(show: Boolean) {
        super.stopRefreshing(show)
        emptyView?.isVisible = show
        anotherEmailView?.isVisible = show
        toRegistrationView?.isVisible = show
    }

    /**
     * Blocks or unblocks the three buttons before the base overlay is switched, so they follow the
     * same isDisabled flag.
     */
    override fun setOverlayVisible(isDisabled: Boolean) {
        with(ViewUtils) {
            restoreButton?.setBlocked(isDisabled)
            toRegistrationView?.setBlocked(isDisabled)
            anotherEmailView?.setBlocked(isDisabled)
        }
        super.setOverlayVisible(isDisabled)
    }

    override fun onSelectionChanged(isSelected: Boolean) {
        restoreButton?.isVisible = isSelected
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collecting stops when the view is destroyed and a
        // recreated view starts a new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.observeLoading().collect { stopRefreshing() }
        }
    }

    companion object {
        fun create() = CloudBackupsRestoreFragment()
    }
}
