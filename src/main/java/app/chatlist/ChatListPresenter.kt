package app.chatlist

import app.activity.BasePresenter2
import com.app.core.generated.MessageStatusManager
import com.t1.android.logic.entity.backup.cloud.CloudSecretValidationRepository
import com.t1.android.logic.entity.data.UpdateList
import com.t1.android.model.BaseModel
import common.settings.PreferenceStore
import sa.belvitro.ChatManager
import sa.belvitro.PeerCache
import sa.jc.AppComponent
import sa.priritec.InvitesController
import sa.qc.Profile
import sa.sc.VideoconferenceManager

/**
 * Presenter of the home screen (HubsActivity). The pages of the folder tabs reach it as
 * ChatListActions.
 */
abstract class ChatListPresenter : BasePresenter2<BaseModel, ChatListView>(), ChatListActions {

    // Set by appComponent.inject(this) (ChatListPresenter_MembersInjector).
    lateinit var appService: Profile
    lateinit var core: AppComponent
    lateinit var contacts: PeerCache
    lateinit var chats: ChatManager
    lateinit var dataEntity: UpdateList
    lateinit var settings: PreferenceStore
    lateinit var inviteLinks: InvitesController
    lateinit var cloudSecretValidationRepository: CloudSecretValidationRepository
    lateinit var searchEngine: VideoconferenceManager
    lateinit var videoconferences: MessageStatusManager

    /**
     * Reads the folders in their order and shows them as tabs.
     */
    abstract fun loadFolders()

    /**
     * Recounts the chats with unread messages and shows the count on the home screen.
     */
    abstract fun updateUnreadCount()

    abstract fun deleteHub(chatLocalId: Int)

    abstract fun leaveHub(chatLocalId: Int)

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
