/*
 * Lists chats for a share screen by folder and search query, shares content to the chosen chats,
 * and copies an imported file locally. The selected folder sets the filter mode, which picks the
 * chat source in chats. applySearch then narrows that list by name before handing it to the view.
 * File import and sharing finish by reporting back on the main thread.
 */
package sa.ixvetec

import android.content.Intent
import android.net.Uri
import com.app.core.generated.HubFolder
import com.t1.android.App
import com.t1.android.model.BaseModel
import java.io.File
import java.util.ArrayList
import javax.inject.Inject
import app.text.FragmentHost
import sa.xd.FileUtils
import sa.sellerix.getFolderType
import sa.lanbetec.HubConversation
import shared.core.ShareIntentHandler
import app.activity.BasePresenter2
import sa.qc.Profile
import sa.belvitro.ChatManager
import sa.miratra.createDataSource
import sa.miratra.postToMainThread
import sa.miratra.postToMainThreadDelayed
import sa.miratra.runOnBackground

class HubFoldersPresenter : BasePresenter2<BaseModel, ShareView>(), HubFoldersView {
    @Inject
    lateinit var chatProvider: ChatManager

    @Inject
    lateinit var profile: Profile

    @Inject
    lateinit var shareManager: ShareIntentHandler

    private var filterMode: FragmentHost.FolderType = FragmentHost.FolderType.ALL
    /**
     * getFolders().first() throws on an empty folder list, so at least one folder must exist when
     * the presenter is built.
     */
    private var selectedFolder: HubFolder = getFolders().first()

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    /**
     * Any folder type other than the four listed falls back to the chats whose local IDs belong to
     * the selected folder's hubs.
     */
    val chats: List<HubConversation>
        get() = when (filterMode) {
            FragmentHost.FolderType.ALL -> chatProvider.getNotHiddenChats()
            FragmentHost.FolderType.PRIVATE -> chatProvider.getVisibleChats()
            FragmentHost.FolderType.GROUP -> chatProvider.getRegularChats()
            FragmentHost.FolderType.UNREAD -> chatProvider.getUnreadChats()
            else -> chatProvider.getChatsByIds(selectedFolder.getHubs()
                .map { it.get_local_id() }.toSet())
        }

    override fun importFile(uri: Uri) {
        runOnBackground {
            val dataSource = uri.createDataSource()
            val filePath = profile.buildFileName(dataSource)
            val inputStream = dataSource.openStream()

            // filePath!! throws if the profile returns no file name.
            val copied = FileUtils.copyStreamToPath(inputStream, filePath!!)
            postToMainThread {
                // Progress is hidden either way. Only a successful copy hands the original URI,
                // the copy's file URI and its path to the view.
                if (copied) {
                    view.hideProgress()
                    view.onFileReady(uri, Uri.fromFile(File(filePath))!!, filePath)
                } else {
                    view.hideProgress()
                }
            }
        }
    }

    override fun getFolders(): List<HubFolder> {
        return App.getConfig().foldersManager.hubFolders
    }

    override fun selectFolder(position: Int) {
        // Both fields are set before applySearch because the chats getter reads the mode and, for
        // folder-specific types, the selected folder.
        selectedFolder = getFolders()[position]
        filterMode = getFolderType(selectedFolder)
        applySearch()
    }

    override fun shareToChats(
        chats: List<HubConversation>,
        intent: Intent?,
    ) {
        // Once sharing completes, onShareFinished is posted to the main thread after a delay of
        // 300.
        shareManager.share(chats, intent) {
            postToMainThreadDelayed(
                Runnable { view.onShareFinished() },
                300
            )
        }
    }

    override fun applySearch() {
        val allChats = chats
        val query = view.searchQuery

        if (query.isNullOrEmpty()) {
            view.showChats(allChats, false)
            return
        }
        val filtered: MutableList<HubConversation> = ArrayList<HubConversation>()
        for (chat in allChats) {
            val displayName = chat.displayName
            // The match ignores case and looks for a substring, so the query ann keeps Joanna.
            if (displayName.contains(query, true)) {
                filtered.add(chat)
            }
        }
        view.showChats(filtered, true)
    }

    override fun onViewReady() {
        super.onViewReady()
        // The first display ignores any search query and shows the full list.
        view.showChats(chats, false)
    }

    companion object
}
