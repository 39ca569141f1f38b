/*
 * Shows a bottom sheet where the user picks which folders a hub belongs to, searches the list and
 * can create new folders. loadFolders reads folder data off the main thread and hands it to
 * FoldersViewModel. The view model's uiState flow then drives the adapter and the count subtitle,
 * and adapter taps go back to the view model through toggleFolder. loadFolders runs when the sheet
 * opens, on each search change or close, and whenever the folders manager reports an added folder,
 * through a subscription kept until dismissal. Saving applies the view model's choice to the hub
 * and closes the sheet.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.core.generated.Connection
import com.app.core.generated.HubFolder
import com.app.core.generated.HubFolderIcon
import com.app.core.generated.OnHubFolderSlot
import com.app.core.generated.VectorHubTypes
import com.app.core.generated.VectorHubs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.widget.AppRecyclerView
import kotlinx.coroutines.launch
import sa.sellerix.getFolders2
import app.text.DialogHelper
import sa.beldelix.ViewUtils
import sa.miratra.createLazy
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.yi.FolderSelectAdapter
import sa.yi.FoldersViewModel
import java.util.Locale

class AddToFoldersDialog : BottomSheetDialogFragment() {

    companion object Factory {
        /**
         * The hub id travels in the fragment arguments, which the fragment manager keeps across
         * recreation, and the hub itself is looked up from them lazily on first use.
         */
        fun create(hubId: String): AddToFoldersDialog {
            return AddToFoldersDialog().also {
                it.arguments = Bundle().apply { putString("HUB_ID", hubId) }
            }
        }
    }

    private val hub by lazy { App.getDataHub().getHubById(arguments?.getString("HUB_ID")) }
    private val adapter by createLazy { FolderSelectAdapter(viewModel::toggleFolder) }
    private val viewModel: FoldersViewModel by viewModels()
    private var folderList: AppRecyclerView? = null
    private var subtitleView: TextView? = null
    private var saveButton: TextView? = null
    private var createFolderIcon: ImageView? = null
    private var searchView: SearchView? = null

    private var folderSubscription: Connection? = null

    /**
     * Set at the end of onCreateView, and updateCountText substitutes a fallback while it is still
     * unset.
     */
    private var countFormat: String? = null
    /**
     * Latest non-default folders from loadFolders, before any search filtering; its size is the
     * total shown in the subtitle.
     */
    private var folders: List<HubFolder> = emptyList()

    var onDismissCallback: () -> Unit = {}

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = View.inflate(context, R.layout.dialog_add_to_folders, null).also { root ->
        createFolderIcon = root.findViewById(R.id.ivCreateFolder)

        folderList = root.findViewById(R.id.rvFolders)
        folderList?.layoutManager = LinearLayoutManager(requireContext())
        folderList?.adapter = adapter

        subtitleView = root.findViewById(R.id.tvSubtitle)
        saveButton = root.findViewById(R.id.tvSaveFolders)
        // applyToHub is called before dismiss, so it has been invoked by the time onDismiss runs
        // onDismissCallback.
        saveButton?.setOnClickListener { view ->
            viewModel.applyToHub(hub)
            dismiss()
        }

        loadFolders()

        createFolderIcon?.setOnClickListener { view ->
            DialogHelper.showCreateFolderDialog(requireContext(), ::createFolder)
        }

        // Every folder added through the folders manager triggers a full reload while this
        // connection is held; onDismiss releases it.
        folderSubscription = App.getConfig().foldersManager
                .bind_on_hub_folder_added_slot(object : OnHubFolderSlot() {
                    override fun handle(hubFolder: HubFolder) {
                        super.handle(hubFolder)
                        loadFolders()
                    }
                })

        searchView = root.findViewById<SearchView>(R.id.searchView)?.apply {
            ViewUtils.applySearchViewStyle(this)
            // Returning false lets SearchView carry out its default close behaviour after the
            // reload has been scheduled.
            setOnCloseListener {
                loadFolders()
                return@setOnCloseListener false
            }
            setOnSearchClickListener { view -> loadFolders() }
            ViewUtils.setSearchQueryListener(this) { text -> loadFolders() }
        }

        countFormat = getString(R.string.hub_in_folders_count)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disconnecting stops folder-added events from reloading a sheet that is gone, and
        // clearing the field makes a later dismiss skip the call.
        folderSubscription?.disconnect()
        folderSubscription = null
        onDismissCallback.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to the view lifecycle, so it stops when the view is destroyed and is
        // launched again for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                adapter.submitFolders(state.visibleFolders, state.selectedFolders)
                updateCountText(state.selectedFolders.size)
            }
        }
    }

    private fun createFolder(name: String?) {
        // Null or empty names are ignored, and exceptions from the folders manager are logged
        // instead of propagating to the dialog callback.
        if (!name.isNullOrEmpty()) {
            try {
                App.getConfig().foldersManager.createHubFolder(name, HubFolderIcon.Custom, VectorHubs(), VectorHubTypes(), false)
            } catch (e: Exception) {
                LLog.e(e)
            }
        }
    }

    // Reads the non-default folders in the background, then hands them and the hub's folders
    // to the view model on the main thread, reapplying the current search query.
    private fun loadFolders() {
        runOnBackground {
            val loaded = App.getConfig().foldersManager.getHubFolders().filter { !it.isDefault }
            // The search text is read on the main thread, so the fresh list is filtered again
            // with the current query.
            postToMainThread {
                folders = loaded
                val query = searchView?.query
                viewModel.loadFolders(folders, getFolders2(hub).toSet())
                if (!query.isNullOrEmpty()) {
                    viewModel.setFilter(query.toString())
                }
            }
        }
    }

    private fun updateCountText(selectedCount: Int) {
        // With two folders selected out of five loaded, the format receives 2 and then 5; the
        // total counts all non-default folders, not only those matching the search.
        subtitleView?.text = String.format(Locale.getDefault(), countFormat ?: "", selectedCount, folders.size)
    }

}
