package sa.zenvenia

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.core.generated.HubFolder
import com.silarc.android.R
import com.t1.android.view.activity.settings.folders.FoldersPresenter
import com.t1.android.view.widget.AppRecyclerView
import sa.yi.FolderListAdapter
import app.fragment.BaseFragment
import app.text.DialogHelper
import sa.sellerix.getTitle
import sa.miratra.attachOnItemMove

class FoldersFragment : BaseFragment<FoldersPresenter>() {

    companion object {

        fun create() = FoldersFragment()
    }

    private var addFolderButton: TextView? = null
    private var foldersRecyclerView: AppRecyclerView? = null

    private var foldersAdapter: FolderListAdapter? = null

    override val layoutId: Int = R.layout.fragment_folders

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addFolderButton = view.findViewById(R.id.tvCreateFolder)
        foldersRecyclerView = view.findViewById(R.id.rvFolders)

        // The first callback opens the folder for editing. The second asks to delete it.
        val adapter = FolderListAdapter(
            {
                presenter.editFolder(it)
            },
            {
                showFolderActions(it)
            },
        )
        foldersAdapter = adapter
        foldersRecyclerView?.adapter = adapter

        // The adapter is reordered first, then its whole list is pushed as the new order. Without
        // an adapter the presenter is left unchanged.
        foldersRecyclerView?.attachOnItemMove { from, to ->
            foldersAdapter?.moveFolder(from, to)
            presenter.setFolders(foldersAdapter?.folders ?: return@attachOnItemMove)
        }

        addFolderButton?.setOnClickListener {
            presenter.openCreateFolder(true)
        }

        val folders = presenter.getHubFolders()
        adapter.replaceFolders(folders)

        // If the presenter reports a folder to delete, its confirmation dialog reopens. Nothing is
        // shown when no listed folder has that id.
        val deletedFolder = presenter.deletedFolderModel
        if (deletedFolder != null) {
            folders.find { it.getId() == deletedFolder.folderId }?.let {
                showFolderActions(it)
            }
        }
    }

    private fun showFolderActions(folder: HubFolder) {
        // Runs only on confirmation. The row leaves the list before the presenter removes the
        // folder.
        DialogHelper.showDeleteFolderDialog(requireContext(), folder.getTitle(requireContext())) {
            foldersAdapter?.removeFolder(folder)
            presenter.removeFolder(folder)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        addFolderButton?.setOnClickListener(null)

        addFolderButton = null
        foldersRecyclerView = null

        foldersAdapter = null
    }
}
