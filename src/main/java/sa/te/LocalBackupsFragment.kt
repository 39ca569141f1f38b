/*
 * Lists local backup files and lets the user create, share, delete or export them. The presenter's
 * devices and statusMessage flows drive the list, its empty state and the last-backup label.
 * Adapter callbacks go to FileUtils or Navigator. Export takes two steps: onDownload remembers the
 * file and opens the system create-document picker, and the picker result copies that file to the
 * chosen URI and shows a toast with the outcome.
 */
package sa.te

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import kotlinx.coroutines.launch
import java.io.File
import sa.bi.BackupItem
import app.activity.Navigator
import sa.zenvevia.BackupListView
import app.fragment.BaseFragment
import sa.beldelix.TextUtils2
import sa.wh.BackupListAdapter
import shared.core.Toaster
import sa.xd.FileUtils

class LocalBackupsFragment : BaseFragment<BackupListView>(), BackupListAdapter.BackupItemListener {

    private val backupsRecyclerView: RecyclerView? get() = view?.findViewById(R.id.rvBackups)
    private val lastBackupText: TextView? get() = view?.findViewById(R.id.tvLastBackup)
    private val createButton: AppCompatButton? get() = view?.findViewById(R.id.btnCreate)
    private val emptyView: View? get() = view?.findViewById(R.id.llEmpty)
    private val adapter: BackupListAdapter by lazy { BackupListAdapter(this@LocalBackupsFragment) }
    /**
     * Set by onDownload and read after the picker returns. It is null until the first download and
     * keeps the last chosen file afterwards.
     */
    private var pendingExportFile: File? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val exportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onImportResult)

    override fun getLayoutId(): Int = R.layout.fragment_local_backups

    private fun copyBackupTo(destinationUri: Uri) {
        // The callback's success flag picks the toast text: backup_saved on success,
        // backup_save_error otherwise.
        FileUtils.copyFileAsync(requireContext(), pendingExportFile, destinationUri) { success ->
            val messageResId = if (success) R.string.backup_saved else R.string.backup_save_error
            Toaster.showToast(messageResId)
        }
    }

    private fun showBackups(items: List<BackupItem>) {
        emptyView?.isVisible = items.isEmpty()
        adapter.setItems(items)
    }

    private fun showLastBackupDate(lastBackupDate: String?) {
        // An empty date hides the label. The let block still runs for an empty string and sets
        // text on the hidden view.
        lastBackupText?.isVisible = !lastBackupDate.isNullOrEmpty()
        lastBackupDate?.let {
            val message = getString(R.string.backup_was_created, it)
            with(TextUtils2) {
                // The date is passed both into the formatted message and as the part of it to
                // colorize.
                lastBackupText?.text = colorizedString(message, it, R.color.colorIconLightRed)
            }
        }
    }

    override fun onHistory(filePath: String) {
        FileUtils.shareFileWhenReady(requireActivity(), filePath)
    }

    override fun onDelete(filePath: String) {
        FileUtils.deleteFile(filePath)
        // Progress is hidden right after the delete call, without waiting on any result from it.
        presenter.hideProgress()
    }

    override fun onDownload(filePath: String) {
        val file = File(filePath)
        pendingExportFile = file
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // Uses a generic binary type, and the suggested document name is the source file's own
            // name.
            type = "application/octet-stream"
            putExtra(Intent.EXTRA_TITLE, file.name)
        }
        exportLauncher.launch(intent)
    }

    private fun onImportResult(result: ActivityResult) {
        // On cancel, or when no URI comes back, nothing is copied and pendingExportFile keeps its
        // value.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { copyBackupTo(it) }
        }
    }

    private fun onCreateClicked(view: View) {
        presenter.createBackup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backupsRecyclerView?.adapter = adapter
        createButton?.setOnClickListener(::onCreateClicked)
        presenter.hideProgress()
        // Each flow gets its own child coroutine because collect suspends, so a second collect in
        // sequence would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { presenter.devices.collect { showBackups(it) } }
            launch { presenter.statusMessage.collect { showLastBackupDate(it) } }
        }
    }

    override fun onWarning() {
        // A warning from the adapter opens the restore logs screen.
        Navigator.startRestoreLogs(requireContext())
    }

    companion object {
        fun create() = LocalBackupsFragment()
    }
}
