/*
 * Shows the recipients of one chat message, looked up through the message id passed in the
 * arguments, and sends a private-hub request for each recipient the user keeps selected. In
 * onViewCreated, populateAdapter splits the recipients into two groups: ids that are the user's
 * own or already a known peer, and all others. It lists the others first and preselects every one
 * of them. RecipientAdapter callbacks then add ids to or remove ids from selectedRemoteIds, and
 * each change redraws the count badge on the add button. The add button sends the requests and
 * then closes the dialog.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.silarc.android.R
import com.t1.android.App
import sa.lanbetec.MessageItem
import sa.lanbetec.RecipientItem
import sa.pj.RecipientAdapter
import sa.pj.RecipientCallback
import sa.qc.Profile
import app.fragment.BaseDialogFragment
import sa.miratra.getAppColor
import sa.miratra.getAppDrawable
import shared.core.Toaster
import sa.ud.ChatNavigator

/**
 * The [AddContactsDialog] shows the recipients of a message and adds the selected ones as contacts.
 */
@ExperimentalBadgeUtils
class AddContactsDialog : BaseDialogFragment(), RecipientCallback {
    private val chatService by lazy { App.getDataHub() }
    /**
     * Reads the message whose local id create() stored under LOCAL_ID, then asks the data hub for
     * that message's recipients; evaluated once, on first use in populateAdapter.
     */
    private val recipients: List<RecipientItem> by lazy {
        val message = arguments?.let { chatService.getMessage(it.getInt("LOCAL_ID")) }
        chatService.recipients.getForMessage(message)
    }
    /**
     * Ids that will get a private-hub request on add; ids are not deduplicated, so an id added
     * twice counts twice in the badge and is sent twice, and a removal drops one occurrence.
     */
    private val selectedRemoteIds = mutableListOf<String>()
    /**
     * Badge currently attached to the add button, kept so the next attach or the clear can detach
     * it first.
     */
    private var badgeDrawable: BadgeDrawable? = null

    override fun getLayoutId(): Int = R.layout.dialog_add_contacts

    /**
     * Adds the recipient to the selection and refreshes the badge count.
     */
    override fun onEdit(recipient: RecipientItem) {
        selectedRemoteIds.add(recipient.remoteId)
        updateBadge()
    }

    /**
     * Removes one occurrence of the recipient's id from the selection and refreshes the badge.
     */
    override fun onSelect(recipient: RecipientItem) {
        selectedRemoteIds.remove(recipient.remoteId)
        updateBadge()
    }

    /**
     * Opens a chat with the recipient instead of changing the selection.
     */
    override fun onDelete(recipient: RecipientItem) {
        ChatNavigator.openChat(requireContext(), recipient)
    }

    /**
     * Success is ignored; only a failure is reported, as a toast.
     */
    private class AddContactCallback : Profile.PrivateHubCallback {
        override fun onSuccess(hubRemoteId: String) {
            // Simple do nothing
        }

        override fun onError(msg: String) {
            Toaster.showToast(R.string.error_add_contact)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = RecipientAdapter(this)

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            // Items are filled in before the adapter is attached, so the list binds with its data
            // already set.
            populateAdapter(adapter)
            setAdapter(adapter)
        }
        view.findViewById<AppCompatButton>(R.id.cancel).setOnClickListener { onCancelClick(it) }
        view.findViewById<AppCompatButton>(R.id.add).setOnClickListener { onAddClick(it) }
    }

    /**
     * Populate the [RecipientAdapter] with data.
     */
    private fun populateAdapter(adapter: RecipientAdapter) {
        val recipientList = recipients
        // first holds self and existing peers, second everyone else; with 5 recipients of which 2
        // are known, the list shows 3 entries flagged false, a subtitle, then 2 flagged true, and
        // the badge reads 3.
        val header = recipientList.partition {
            chatService.selfRemoteId == it.remoteId || chatService.peers.hasPeerWithName(it.remoteId)
        }

        // Resets the selection so that it always starts as exactly the not-yet-known recipients.
        selectedRemoteIds.clear()
        selectedRemoteIds.addAll(header.second.map { it.remoteId })
        updateBadge()

        val data = mutableListOf<RecipientAdapter.Item>()
        data.addAll(header.second.map {
            RecipientAdapter.Item.RecipientEntry(it, false)
        })
        // The subtitle and the flagged-true group appear only when at least one recipient is
        // already known.
        if (header.first.isNotEmpty()) {
            data.add(RecipientAdapter.Item.TextItem(getString(R.string.dialog_add_contacts_subtitle)))
            data.addAll(header.first.map {
                RecipientAdapter.Item.RecipientEntry(it, true)
            })
        }
        adapter.setItems(data)
        // Passes true when every recipient is self or already a peer, leaving nothing to add.
        updateHeaderVisibility(header.second.isEmpty())
    }

    /**
     * Hide the add button and the title if there are no contacts left to add.
     */
    private fun updateHeaderVisibility(onlyAdded: Boolean) {
        view?.findViewById<AppCompatButton>(R.id.add)?.visibility =
            if (onlyAdded) View.GONE else View.VISIBLE

        view?.findViewById<TextView>(R.id.title)?.visibility =
            if (onlyAdded) View.GONE else View.VISIBLE

        if (onlyAdded) {
            // Hide top margin as well.
            view?.findViewById<ViewGroup>(R.id.recycler_view)?.apply {
                val params = layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    val top =
                        requireContext().resources.getDimensionPixelOffset(R.dimen.margin_default)
                    // A negative top margin equal to margin_default pulls the list up into the
                    // space the hidden title leaves.
                    params.topMargin = -top
                }
                // Reassigning layoutParams makes the view lay out again with the changed margin.
                layoutParams = params
            }
        }
    }

    private fun updateBadge() {
        // Does nothing while the dialog has no view.
        val addButton = view?.findViewById<AppCompatButton>(R.id.add) ?: return

        // A non-empty selection shows the end dot and posts the numbered badge to a later
        // main-thread pass; an empty one removes both.
        if (selectedRemoteIds.isNotEmpty()) {
            // Draw the circle (dot) at the end of the button
            addButton.setCompoundDrawables(
                null,
                null,
                getAppDrawable(R.drawable.oval_white),
                null
            )
            // Attach the badge
            addButton.post { attachBadge(addButton) }
        } else {
            addButton.setCompoundDrawables(null, null, null, null)
            // Remove badge
            BadgeUtils.detachBadgeDrawable(badgeDrawable, addButton)
        }
    }

    private fun attachBadge(addButton: AppCompatButton) {
        // Remove previous if any
        badgeDrawable?.let {
            // Detaching first keeps badges from stacking when the selection changes several times.
            BadgeUtils.detachBadgeDrawable(it, addButton)
        }
        // Draw the number and attach to the button.
        val drawable = BadgeDrawable.create(requireContext())
        drawable.number = selectedRemoteIds.size
        drawable.backgroundColor = getAppColor(R.color.colorWhite)
        drawable.badgeTextColor = getAppColor(R.color.colorPrimary)
        drawable.horizontalOffset = resources.getDimensionPixelOffset(
            R.dimen.badge_horizontal_offset
        )
        drawable.verticalOffset = resources.getDimensionPixelOffset(
            R.dimen.badge_vertical_offset
        )
        // Attach
        BadgeUtils.attachBadgeDrawable(drawable, addButton)
        // Stored so that the empty-selection branch of updateBadge can detach it.
        badgeDrawable = drawable
    }


    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onAddClick(v: View) {
        sendInvitations()
        // Closes the dialog even when sendInvitations returned early without sending anything.
        dismiss()
    }

    private fun sendInvitations() {
        // With the channel closed, nothing is sent and only a network error toast appears.
        if (!chatService.isChannelOpen) {
            Toaster.showToast(R.string.network_error)
            return
        }
        // An id that is already a local hub gets a toast and is skipped; the ids after it still
        // get requests.
        for (peer in selectedRemoteIds) {
            // A peer that is already a local hub is skipped, and peers after it still get a
            // request.
            if (chatService.isLocalHub(peer)) {
                Toaster.showPeerAlreadyExist(peer)
                continue
            }
            // Each request gets its own callback, which only shows a toast on error.
            val callback = AddContactCallback()
            chatService.createPrivateHub(peer, callback)
        }
    }


    companion object {
        fun create(chatMessage: MessageItem): AddContactsDialog {
            return AddContactsDialog().apply {
                val args = Bundle()
                // Only the message's local id travels in the arguments; recipients are looked up
                // again from it.
                args.putInt("LOCAL_ID", chatMessage.msgLocalId)
                arguments = args
            }
        }
    }
}
