/*
 * Loads regular invites from the invites controller's gateway and gives each a name and avatar
 * from a known contact, a recipient, or a generated avatar. It then filters them by the model's
 * search text and status before handing them to the view. onViewReady loads from the gateway and
 * asks the controller to reload from the server, and the reload listener loads again on both
 * success and failure. Successful creation or revocation calls registerListener again, so the list
 * refreshes after each change. The lateinit invites field is shared by loadInvites and
 * filterInvites, so filterInvites throws if it runs before the first load.
 */
package sa.jalvono

import android.text.TextUtils
import com.app.core.generated.InviteType
import com.app.core.generated.InvitesQuery
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.model.InvitesModel
import java.util.Locale
import javax.inject.Inject
import sa.welvalia.AvatarDrawableFactory
import sa.lanbetec.RecipientItem
import sa.qc.Profile
import sa.priritec.InviteItem
import sa.priritec.InvitesController
import sa.priritec.RemoteInvitesState
import sa.mvp.ModelPresenter
import sa.belvitro.ChatManager
import sa.belvitro.PeerCache
import sa.belvitro.RecipientCache

open class InvitesPresenter : ModelPresenter<InvitesModel, InvitesView>(), InvitesContract {
    @Inject
    lateinit var invitesManager: InvitesController

    @Inject
    lateinit var contactProvider: PeerCache

    @Inject
    lateinit var recipientProvider: RecipientCache

    @Inject
    lateinit var chatProvider: ChatManager

    /**
     * Replaced by every load; filterInvites also reassigns it with a copy of itself.
     */
    private lateinit var invites: List<InviteItem>

    /**
     * The reload outcome is ignored: success and failure both rebuild the list from the gateway,
     * so a failed server reload still shows whatever the gateway holds.
     */
    private val inviteListener =
        object : InvitesController.ReloadInvitesListener {
            override fun onInvitesReloaded(list: RemoteInvitesState) {
                loadInvites()
            }

            override fun onFailure(msg: String) {
                loadInvites()
            }
        }

    /**
     * Used by connectHub: on success it opens the chat found for the new hub, and it does nothing
     * when no chat matches or on error.
     */
    private val hubListener: Profile.PrivateHubCallback = object : Profile.PrivateHubCallback {
        override fun onError(msg: String) {
        }

        override fun onSuccess(hubRemoteId: String) {
            val chat = chatProvider.findChatByRemoteId(hubRemoteId)
            val item = chat ?: return
            view.openChat(item)
        }
    }

    override fun connectHub(remoteId: String) {
        App.getDataHub().createPrivateHub(remoteId, hubListener)
    }

    fun loadInvites() {
        val query = InvitesQuery()
        // Only regular invites are queried, so other invite types never reach the list.
        query.set_invite_type(InviteType.Regular)
        invites =
            invitesManager.gateway.queryInvites(query)
                .items
        // Details come from the contact if known, else from the recipient, else a generated avatar
        for (invite in invites) {
            val peer: RecipientItem? = recipientProvider.getByAddress(invite.userId)
            val contact = contactProvider.getPeerByName(invite.userId)
            if (contact != null) {
                val thumbnail = contact.avatarThumbnail
                if (thumbnail == null) {
                    // Without a thumbnail the invite gets a refresh task built with the default
                    // colours at avatar_size pixels; with one, the thumbnail is set and icon is
                    // left untouched.
                    invite.icon = contact.createRefreshTask(
                        AvatarDrawableFactory.getDefaultColors(),
                        App.instance.resources.getDimensionPixelSize(R.dimen.avatar_size)
                    )
                } else {
                    invite.thumbnail = thumbnail
                }
                invite.customName = contact.displayNameOrRemoteId
                invite.index = (contact.color).ordinal
                invite.linkState = contact
            } else if (peer != null) {
                val thumbnail = peer.avatar
                if (thumbnail == null) {
                    invite.icon = peer.createTask(
                        AvatarDrawableFactory.getDefaultColors(),
                        App.instance.resources.getDimensionPixelSize(R.dimen.avatar_size)
                    )
                } else {
                    invite.thumbnail = thumbnail
                }
                invite.customName = peer.safeName
                invite.linkTarget = peer
            } else {
                // Unknown users get a default-font avatar built from their userId, passed for both
                // text arguments, and no custom name is set.
                invite.icon = AvatarDrawableFactory.getOrCreateInstance()
                    .createAvatarDefaultFont(
                        invite.userId,
                        invite.userId,
                        AvatarDrawableFactory.getDefaultColors(),
                        App.instance.resources.getDimensionPixelSize(R.dimen.avatar_size)
                    )
            }
        }
        // Re-applies the current search text and status to the freshly loaded list.
        filterInvites()
    }

    override fun removeInvite(inviteId: String) {
        // Matched by invite code; an unknown code returns silently, with no error shown.
        val invite = invites.firstOrNull { it.inviteCode == inviteId }
        if (invite == null) {
            return
        }
        invitesManager.revokeInviteItem(
            invite,
            false,
            object : InvitesController.RevokeInviteListener {
                override fun onFailure(msg: String) {
                    view.showRemoveError()
                }

                override fun onSuccess() {
                    // After the view is told, a server reload is requested so the revoked invite
                    // drops out of the list.
                    view.onInviteRemoved()
                    registerListener()
                }
            }
        )
    }

    override fun setInviteStatus(status: InviteItem.InviteStatus?) {
        // Only stores the status; the list changes once filterInvites runs.
        model.status = status
    }

    override val request: String
        get() = model.request

    override fun sendInvite(invite: InviteItem) {
        // Only creates a private hub with the invite's user: success does nothing here, and only a
        // failure reaches the view.
        App.getDataHub().createPrivateHub(
            invite.userId,
            object : Profile.PrivateHubCallback {
                override fun onSuccess(hubRemoteId: String) {}
                override fun onError(msg: String) {
                    view.showSendError()
                }
            }
        )
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun registerListener() {
        invitesManager.reloadInvitesFromServer(inviteListener)
    }

    override fun filterInvites() {
        val emptyInput = TextUtils.isEmpty(model.request)
        invites = invites.toList()
        // No search text and no status shows the full list with isSearch false; every other case
        // passes true, even when every invite survives.
        if (emptyInput && model.status == null) {
            view.showInvites(invites, false)
            return
        }
        // Filtering works on a copy, so removing through the iterator leaves the invites field
        // intact.
        val filteredInvites = java.util.ArrayList<InviteItem>(this.invites)
        val iterator = filteredInvites.iterator()
        while (iterator.hasNext()) {
            val invite = iterator.next()
            // Example: request "ab" with no status keeps an invite whose code starts with "ab"
            // (case-sensitive), or whose display name or userId contains "ab" ignoring case.
            val filterByCode = !emptyInput && invite.inviteCode.startsWith(model.request)
            val filterByName = !emptyInput && !TextUtils.isEmpty(
                invite.displayName
            ) && invite.displayName.lowercase(Locale.getDefault())
                .contains(model.request.lowercase(Locale.getDefault()))
            val filterByNick =
                !emptyInput && !TextUtils.isEmpty(invite.userId) && invite.userId.lowercase(Locale.getDefault())
                    .contains(model.request.lowercase(Locale.getDefault()))
            // With a status set, only invites of that status stay; an empty request then matches all of them
            val isVisible: Boolean
            if (model.status == null) {
                isVisible = (filterByCode || filterByName || filterByNick)
            } else if (model.status == invite.status) {
                isVisible = (emptyInput || filterByCode || filterByName || filterByNick)
            } else {
                isVisible = false
            }
            if (!isVisible) {
                iterator.remove()
            }
        }
        view.showInvites(filteredInvites, true)
    }

    override fun onViewReady() {
        super.onViewReady()
        // The gateway list is shown at once; the server reload then triggers a second load through
        // inviteListener.
        loadInvites()
        registerListener()
    }

    override fun createInviteCode() {
        val inviteType = InviteType.Regular
        val maxInvites = invitesManager.gateway.getInvitesLeft(inviteType)
        // -1 skips the limit check
        if (maxInvites != -1 && maxInvites <= 0) {
            view.showErrorMessage(R.string.error_no_invite_codes_left)
            return
        }
        invitesManager.createInvite(object : InvitesController.CreateInviteListener {
            override fun onFailure(msg: String) {
                view.showErrorMessage(R.string.error_creating_invite_code)
            }

            override fun onInviteCreated(invite: InviteItem) {
                // Reloads from the server before confirming, so the new code appears once that
                // reload completes.
                registerListener()
                view.showInviteCreated()
            }
        })
    }

    override fun setRequest(request: String) {
        // Only stores the text; callers must call filterInvites to apply it.
        model.request = request
    }
}
