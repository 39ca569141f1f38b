/*
 * Lists cloud backups for one device type, with a segmented device picker, pull-to-refresh, a
 * loading overlay and a delete dialog on item tap. onViewCreated wires the views, lets subclasses
 * add listeners, resets the refresh state, starts a reload, and then collects the presenter's
 * backup list and last-backup name for as long as the view lives. A reload shows the overlay and
 * the spinner. Each emitted list goes to the adapter, which hides the overlay and stops the
 * spinner, passing on whether the list is empty. Subclasses fill in the hooks for reloading, the
 * empty state and the last-backup text.
 */
package sa.te

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.silarc.android.R
import com.t1.android.view.widget.SegmentedControlView
import kotlinx.coroutines.launch
import app.text.DialogHelper
import sa.zenvevia.BackupListView
import sa.zenvevia.DeviceType
import app.fragment.BaseFragment
import sa.ue.SpacingItemDecoration
import sa.miratra.createLazy
import sa.xh.CloudBackupAdapter
import sa.garrabex.CloudBackupItem

abstract class CloudBackupsBaseFragment : BaseFragment<BackupListView>(),
    CloudBackupAdapter.CloudBackupListener2 {

    /**
     * Each view lookup goes to the current view, so a recreated view is used, and yields null
     * while no view exists, so every use goes through a safe call.
     */
    val refreshLayout get() =
        view?.findViewById<SwipeRefreshLayout>(R.id.vRefresh)
    val devicesControl get() =
        view?.findViewById<SegmentedControlView>(R.id.scDevices)
    val recyclerView get() =
        view?.findViewById<RecyclerView>(R.id.rvCloudBackup)
    val lastBackupView get() =
        view?.findViewById<TextView>(R.id.tvLastBackup)
    val overlayView get() =
        view?.findViewById<View>(R.id.vOverlay)
    val emptyView get() =
        view?.findViewById<View>(R.id.tvEmpty)
    val adapter by createLazy {
        CloudBackupAdapter(this)
    }
    /**
     * Starts as ANDROID; its ordinal picks the initial segment, so segment order must match enum
     * order.
     */
    var deviceType: DeviceType = DeviceType.ANDROID

    private fun applyItems(items: List<CloudBackupItem>) {
        adapter.setItems(items)
        setOverlayVisible(false)
        // Passing isEmpty lets a subclass show its empty view only when a delivered list has no
        // items.
        this.stopRefreshing(items.isEmpty())
    }

    fun setupViews() {
        refreshLayout?.setOnRefreshListener {
            reloadBackups()
        }
        devicesControl?.let {
            // Labels follow DeviceType.entries order, so segment index i maps back to entries[i]
            // in the selection callback.
            it.setSegments(DeviceType.entries.map { item -> getString(item.labelRes) })
            it.selectSegment(deviceType.ordinal)
            it.setOnSegmentSelected { index ->
                deviceType = DeviceType.entries[index]
                reloadBackups()
            }
        }
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(
            SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.dp16))
        )
    }

    open fun setupListeners() {}

    open fun stopRefreshing(showEmpty: Boolean) {
        refreshLayout?.isRefreshing = false
    }

    /**
     * Only shows the loading state; an override must request data, and the overlay hides again
     * only when the backups flow emits.
     */
    open fun reloadBackups() {
        this.setOverlayVisible(true)
        refreshLayout?.isRefreshing = true
    }

    open fun setOverlayVisible(isVisible: Boolean) {
        overlayView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    open fun showLastBackup(date: String?) {}

    override fun onItemClicked(cloudBackupItem: CloudBackupItem) {
        // The dialog text uses the item's date and size, with null values replaced by empty
        // strings; confirming asks the presenter to delete that backup.
        DialogHelper.showDeleteCopyDialog(
            requireContext(),
            getString(
                R.string.cloud_backup_name_format,
                cloudBackupItem.date ?: "",
                cloudBackupItem.size ?: ""
            )
        ) {
            presenter.deleteBackup(cloudBackupItem.backupInfo)
        }
    }

    override fun onSelectionChanged(isSelected: Boolean) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        // Clears the spinner and the empty view before the first reload, so a recreated view does
        // not keep a stale empty state.
        stopRefreshing(false)
        reloadBackups()
        // Scoped to the view lifecycle, so collection stops when the view is destroyed. Each flow
        // gets its own child launch because collect suspends, and a single sequential block would
        // never reach the second flow.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                presenter.backups.collect { items ->
                    applyItems(items)
                }
            }
            launch {
                presenter.backupName.collect { date ->
                    showLastBackup(date)
                }
            }
        }
    }
}
