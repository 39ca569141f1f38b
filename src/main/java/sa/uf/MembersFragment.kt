/*
 * Lists the members of one call in a RecyclerView, either only reachable members or all of them.
 * The fragment arguments choose which, through a tab value, and carry a hub id that is used to
 * find the call. Each refresh looks the call up through the data hub's SIP service and builds one
 * Member row per shown recipient from its reachability and its call state. It then appends a row
 * for the local user and hands the list to the adapter. EventBus events about sorting, member
 * states and entering users trigger refreshes while the view exists. On the present tab, rows
 * other than the last can be dragged, and each move is applied to the call's full member order and
 * announced with MembersOrderChangedEvent.
 */
package sa.uf

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.RecipientState
import com.silarc.android.R
import com.t1.android.App
import org.greenrobot.eventbus.ThreadMode
import sa.fj.CallTab
import sa.fj.Member
import sa.fj.MemberAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import sa.lanbetec.SenderInfo
import sa.teldano.CallSession
import sa.teldano.RecipientInfo
import app.activity.Navigator
import messenger.events.CallStatesHolder
import messenger.events.CallUserHolder
import messenger.events.CallUserStatus
import messenger.events.MembersOrderChangedEvent
import messenger.events.SwitchEvent
import sa.miratra.attachOnItemMoveExceptLast

class MembersFragment : Fragment() {

    /**
     * Arguments must hold a CallTab under FRAGMENT_TYPE, as newInstance sets it. Without one, the
     * cast throws on first access.
     */
    private val membersType: CallTab by lazy { arguments?.get("FRAGMENT_TYPE") as CallTab }
    private val isPresent: Boolean by lazy { membersType == CallTab.PRESENT }
    private val hubId: String? by lazy { arguments?.getString("HUB_ID") }

    private val adapter: MemberAdapter by lazy {
        MemberAdapter(
            avatarListener = { senderInfo -> openSenderChat(senderInfo) },
            micListener = { senderInfo -> updateRecipient(senderInfo) })
    }

    /**
     * Yields null when there is no call. For example, members A (reachable) and B (unreachable)
     * give [A] on PRESENT and [A, B] on ALL_MEMBERS.
     */
    private fun getMembers(call: CallSession?): List<RecipientInfo>? =
        when (membersType) {
            CallTab.PRESENT -> call?.displayMembers?.filter { it.isReachable }
            CallTab.ALL_MEMBERS -> call?.displayMembers
        }

    /**
     * With no call, both negated flags come out false. They fill the same slots that
     * createMemberItem fills from recipient state.
     */
    private fun createOwnerItem(call: CallSession?): Member {
        val appCtx = App.getDataHub()
        val isOwner = call?.isCallFromSelf ?: false
        val muteVideo = call?.isVideoMuted() ?: true
        val isBlockTrack = call?.isMuted ?: true
        val recipient = appCtx.getRecipientByRemote(appCtx.selfRemoteId)
        val profileBitmap = appCtx.getAvatarThumbnail()
        val profileName = appCtx.getDisplayName()
        val status = if (isOwner) getString(R.string.dialog_members_owner) else null
        return Member(recipient, 0, profileBitmap, profileName, status, 1.0f,
            !isBlockTrack,
            !muteVideo,
            false,
            false
        )
    }

    private fun createMemberItem(call: CallSession?, info: RecipientInfo): Member {
        // A member counts as the owner when its name equals the hub owner's address. The owner
        // label takes precedence over the absent label.
        val ownerAddress = call?.hub?.ownerContact?.address
        val isOwner = ownerAddress == info.name
        val states = call?.call?.get_recipients_states()
        val state: RecipientState? = states?.get(info.name)
        val squareColor = info.source?.source?.colorValue ?: 0
        val avatarBitmap: Bitmap? = info.bitmap
        val displayName = info.displayName
        val status = when {
            isOwner -> getString(R.string.dialog_members_owner)
            info.isReachable.not() -> getString(R.string.dialog_members_absent)
            else -> null
        }
        val alpha = if (info.isReachable) 1f else 0.5f
        // With no state entry for this member, both flags are false. Otherwise the first flag is
        // the negation of state.mute, matching the negated mute flag in the owner row.
        val isMute = state != null && !state.mute
        val showBlankVideo = state != null && state.camera
        val isPresentTab = isPresent
        // True only when the local user started the call and the hub is ready.
        val youOwnerCanMuteNow: Boolean = call != null && call.isCallFromSelf && call.hubReady
        return Member(info.source, squareColor, avatarBitmap, displayName, status, alpha, isMute, showBlankVideo, isPresentTab, youOwnerCanMuteNow)
    }

    private fun updateRecipient(senderInfo: SenderInfo?) {
        // Returns silently when the SIP service, the call, or a recipient for the sender's address
        // is missing. Otherwise it asks the call to mute that recipient.
        val sipService = App.getDataHub().getSip() ?: return
        val call = sipService.findCall(hubId) ?: return
        val recipients = App.getDataHub().getRecipients()
        val recipient = recipients.getByAddress(senderInfo?.address)?.recipient
        recipient?.let { call.muteRecipient(it) }
    }

    // The own entry is always appended after the other members.
    private fun refreshAdapter(call: CallSession? = App.getDataHub().getSip()?.findCall(hubId)) {
        // A null member list leaves the adapter's old items in place. The default argument looks
        // the call up on every call, while status and enter events pass in the call they carry.
        getMembers(call)?.map { createMemberItem(call, it) }
            ?.let { listItems -> listItems + listOf(createOwnerItem(call)) }
            ?.let { members -> adapter.setItems(members) } }

    private fun openSenderChat(senderInfo: SenderInfo?) {
        val appContext = App.getDataHub()
        // Taps on the local user's row do nothing. A sender with a contact source opens that
        // contact's profile, and otherwise one with a peer opens the recipient screen, both in a
        // new task.
        if (appContext.selfRemoteId != senderInfo?.address) {
            when {
                senderInfo?.source != null -> Navigator.startContactProfileInNewTask(
                    context, senderInfo.source.remoteId)

                else -> {
                    val recipientItem = senderInfo?.peer
                    if (recipientItem != null)
                        Navigator.startRecipientInNewTask(context, recipientItem.remoteId)
                }
            }
        }
    }

    /**
     * Adapter positions are mapped to their places in the call's full member list before the
     * call's member order changes. The event lets other listeners follow the new order.
     */
    private fun moveMember(from: Int, to: Int) {
        // The adapter moves first, so the row follows the drag at once. The call's order is still
        // unchanged when shownMembers is read. For example, with full list [A, B, C] and shown
        // list [A, C], moving row 0 to row 1 moves full index 0 to index 2.
        adapter.moveItem(from, to)
        val call = App.getDataHub().getSip()?.findCall(hubId)
        val allMembers = call?.displayMembers
        val shownMembers = getMembers(call)
        if (call != null && allMembers != null && shownMembers != null)
            call.moveMember(allMembers.indexOf(shownMembers[from]), allMembers.indexOf(shownMembers[to]))
        // Posted even when the call or its member lists are missing.
        EventBus.getDefault().post(MembersOrderChangedEvent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_members, container, false)
    }

    override fun onDestroyView() {
        // Pairs with the registration at the end of onViewCreated, so handlers only run while the
        // adapter's view exists.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberSortEvent(event: SwitchEvent) {
        val call = App.getDataHub().getSip()?.findCall(hubId)
        if (call != null) {
            // Sorting changes the call's own order, so the event is posted before the rows are
            // rebuilt. Without a call, nothing is sorted or posted.
            call.sortRecipients()
            EventBus.getDefault().post(MembersOrderChangedEvent)
            refreshAdapter()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecipientsStatesChangedEvent(event: CallStatesHolder) {
        refreshAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallOnRecipientStatusChanged(event: CallUserStatus) {
        refreshAdapter(event.call)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallOnUserEnter(event: CallUserHolder) {
        refreshAdapter(event.call)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvMembers)
        recyclerView.adapter = adapter
        // Only the present tab can be reordered. The helper excludes the last position, which is
        // always the local user's row.
        if (isPresent)
            recyclerView.attachOnItemMoveExceptLast { from, to -> moveMember(from, to) }
        // The first fill happens before registering, so any event posted in between is not
        // received.
        refreshAdapter()
        EventBus.getDefault().register(this)
    }

    companion object {

        /**
         * Stores the tab and hub id under the keys that the lazy properties read back.
         */
        fun newInstance(type: CallTab, hubId: String?): Fragment =
            MembersFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("FRAGMENT_TYPE", type)
                    putString("HUB_ID", hubId)
                }
            }
    }
}
