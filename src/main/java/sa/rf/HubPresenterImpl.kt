/*
 * Drives a hub screen. It reads the name, description, avatar, selected users and hub conversation
 * from HubView, sends changes through the hub's future-returning calls, and pushes sorted senders,
 * folders and permission errors back to the view. removeSender, deleteUser, startConference and
 * updateHub stop with a no-permission message while the profile's channel is closed. Each
 * asynchronous change is wrapped in an inner UiFutureSlot task that stays in pendingTasks until
 * its uiHandle runs, logs any failure, refreshes the view and removes it. Injected fields are set
 * only once attachView has called injectDependencies.
 */
package sa.rf

import com.app.core.generated.Conference
import com.app.core.generated.Hub
import com.app.core.generated.HubFoldersManager
import com.app.core.generated.IFuture
import com.app.core.generated.OnChangedSlot
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import sa.lanbetec.SenderInfo
import sa.garranor.ImageUtils
import sa.qc.Profile
import sa.lordadex.EventPoster
import app.activity.BasePresenter2
import sa.sc.VideoconferenceManager
import sa.wc.FutureSlot
import sa.wc.UiFutureSlot
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import shared.core.Toaster

class HubPresenterImpl() : BasePresenter2<BaseModel, HubView>(), HubContract {

    @Inject
    lateinit var profile: Profile

    @Inject
    internal lateinit var videoconferenceManager: VideoconferenceManager

    @Inject
    internal lateinit var foldersManager: HubFoldersManager

    /**
     * Holds each started task until its own uiHandle removes it. The set keeps insertion order and
     * holds a task only once.
     */
    private val pendingTasks = LinkedHashSet<OnChangedSlot>()

    override fun onViewReady() {
        super.onViewReady()
        sortSenders()
    }

    override fun getConference(remoteId: String): Conference? =
            videoconferenceManager.findConference(remoteId)

    override fun removeSender(senderId: String) {
        if (!profile.isChannelOpen) {
            view.showNoPermission()
            return
        }
        if (profile.isLocalHub(senderId)) {
            Toaster.showPeerAlreadyExist(senderId)
            return
        }
        // Only the error callback reaches the view, which is told the sender was removed. Success
        // leaves the view as it is.
        profile.createPrivateHub(
                senderId,
                object : Profile.PrivateHubCallback {
                    override fun onSuccess(hubRemoteId: String) {}
                    override fun onError(msg: String) {
                        view.notifySenderRemoved(senderId)
                    }
                })
    }

    override fun deleteUser(senderId: String) {
        if (!profile.isChannelOpen) {
            view.showNoPermission()
            return
        }
        val task = DeleteUsersTask()
        // The task is registered before its future is attached, so removing it is left to the
        // task's own uiHandle.
        pendingTasks.add(task)
        task.init_on_complete(view.hub2.removeUsers(listOf(senderId)))
    }

    override fun sortSenders() {
        // Reorders the hub's contacts list in place. Only the first self entry moves to index 0,
        // so [A, Self, B] becomes [Self, A, B]. With no self entry the order is unchanged.
        val senders = view.hub2.contacts
        val self = senders.firstOrNull { it.isSelf }
        self?.let {
            senders.remove(it)
            senders.add(0, it)
        }
        view.setSenders(senders)
    }

    override fun injectDependencies() {
        appComponent.inject(this@HubPresenterImpl)
    }

    override fun startConference() {
        if (!profile.isChannelOpen) {
            view.showNoPermission()
            return
        }
        // A conference is left by its local id and any other hub through the profile. The view
        // refresh runs right away without waiting for either.
        if (view.hub2.isConference) {
            videoconferenceManager.leaveConference(view.hub2.localId)
        } else {
            profile.leaveHubAsync(view.hub2)
        }
        view.refreshHubView()
    }

    override fun loadHubFolders(hub: Hub) {
        // Folders are fetched off the main thread and handed to the view on the main thread.
        runOnBackground {
            val folders = foldersManager.hubsManager.getFolders(hub)
            postToMainThread { view.showFolders(folders) }
        }
    }

    override fun addUnknownSenders() {
        val senders = view.hub2.contacts
        // Each match goes through removeSender, so a closed channel shows the no-permission
        // message once per unknown sender.
        val unknownSenders = senders.filter {
            isUnknownSender(it) && !it.isSelf
        }
        unknownSenders.forEach {
            removeSender(it.peer.remoteId)
        }
    }

    override fun isUnknownSender(sender: SenderInfo): Boolean {
        if (sender.isSelf) {
            return false
        }
        val remoteId = sender.peer.remoteId
        return profile.peers.getPeerByName(remoteId) == null
    }

    override fun updateHub() {
        if (!profile.isChannelOpen) {
            view.showNoPermission()
            return
        }
        // One InitTask receives both the avatar future and the name and description future below.
        val task: FutureSlot<IFuture> = InitTask()
        pendingTasks.add(task)
        val name = view.name
        // The view's remoteId2 is sent as the hub description.
        val description = view.remoteId2
        val hub = view.hub2
        var started = false
        view.avatar?.also {
            val imgBytes = ImageUtils.ThumbnailBytes()
            // The avatar is sent only when loadThumbnailsAndClose reports success; otherwise this
            // step starts nothing.
            if (ImageUtils.loadThumbnailsAndClose(it, imgBytes)) {
                val hdAvatarJpg = imgBytes.largeJpeg
                val icaAvatarJpg = imgBytes.smallJpeg
                started = true
                task.init_on_complete(view.hub2.setParametersWithBytes(name, description, hdAvatarJpg, icaAvatarJpg))
            }
        }
        // A change counts only against a non-null stored value. A displayName "Team" with the name
        // "Crew" triggers the update, while a null displayName never does.
        if ((hub.displayName != null && hub.displayName != name) ||
                (hub.description != null && hub.description != description)) {
            started = true
            task.init_on_complete(view.hub2.setNameAndDescription(name, description))
        }
        // With nothing started, no uiHandle would run for this task. So it is dropped here and the
        // view is told the work is finished.
        if (!started) {
            pendingTasks.remove(task)
            view.onTaskFinished()
        }
        // Selected users are added by a separate task, whether or not anything above started.
        if (view.selectedUserIds != null) {
            val pendingFutureSlot: FutureSlot<IFuture> = SendersRefreshTask()
            pendingTasks.add(pendingFutureSlot)
            pendingFutureSlot.init_on_complete(view.hub2.addUsers(view.selectedUserIds))
        }
    }

    override fun createHub() {
        // Unlike updateHub, this makes no channel check and sends the parameters without avatar
        // images.
        val task: FutureSlot<IFuture> = InitTask()
        pendingTasks.add(task)
        val name = view.name
        val description = view.remoteId2
        task.init_on_complete(view.hub2.setParametersWithBytes(name, description, null, null))
    }

    inner class InitTask : UiFutureSlot<IFuture>() {
        override fun uiHandle() {
            // Reading data is the only step in the try, so an exception from it is what leads to
            // the log and the sender list refresh.
            try {
                data
            } catch (e: Exception) {
                LLog.e(e)
                view.refreshSenderList()
            } finally {
                reset()
                pendingTasks.remove(this)
                EventPoster.postConferenceChanged(view.hub2, false)
                view.onTaskFinished()
            }
        }
    }

    /**
     * Unlike InitTask, success re-sorts the senders and posts the change, and onTaskFinished is
     * never called.
     */
    inner class DeleteUsersTask : UiFutureSlot<IFuture>() {
        override fun uiHandle() {
            try {
                data
                sortSenders()
                EventPoster.postConferenceChanged(view.hub2, false)
            } catch (e: Exception) {
                LLog.e(e)
                view.refreshSenderList()
            } finally {
                reset()
                pendingTasks.remove(this)
            }
        }
    }

    /**
     * Handled like DeleteUsersTask, for the future returned by addUsers.
     */
    inner class SendersRefreshTask : UiFutureSlot<IFuture>() {
        override fun uiHandle() {
            try {
                data
                sortSenders()
                EventPoster.postConferenceChanged(view.hub2, false)
            } catch (e: Exception) {
                LLog.e(e)
                view.refreshSenderList()
            } finally {
                reset()
                pendingTasks.remove(this)
            }
        }
    }
}
