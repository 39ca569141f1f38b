/*
 * Renders a chat message that carries a contact card, showing the first recipient's avatar, name
 * and id. bind runs the parent bind first, then resetRecipientViews clears the text views before
 * the contact fields are filled. Depending on whether the contact is already known, the avatar
 * either opens that chat or an add-contact button is offered. addContact checks the channel and
 * the local hubs before asking the data hub for a private hub, and AddContactCallback reports any
 * failure.
 */
package app.messages

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.silarc.android.R
import com.t1.android.App
import de.hdodenhof.circleimageview.CircleImageView
import sa.brisator.MessageActionsListener
import sa.lanbetec.MessageItem
import sa.ud.ChatNavigator
import sa.belvitro.MessageSelection
import shared.core.Toaster
import sa.miratra.getAppFormattedString
import sa.miratra.setAvatarImage

class ContactMessageViewHolder(
    itemView: View,
    sessionManager: MessageSelection,
    listener: MessageActionsListener
) : LinkPreviewViewHolder(itemView, sessionManager, listener) {

    private val addContactButton: AppCompatButton =
        itemView.findViewById(R.id.addContactButton)
    private val avatarView: CircleImageView =
        itemView.findViewById(R.id.imgAvatar)
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    private val subtitleView: TextView =
        itemView.findViewById(R.id.tvSubtitle)

    private val messenger = App.getDataHub()

    /**
     * Hands addSecondaryView the add-contact button's id in place of an image view id.
     */
    override fun bindImageView(message: MessageItem, isSecond: Boolean) =
        addSecondaryView(message, R.id.addContactButton)

    /**
     * Stops with a network toast when the channel is closed, and with an already-exists toast when
     * recipientId is already a local hub; only otherwise is a private hub requested.
     */
    fun addContact(recipientId: String) {
        if (!messenger.isChannelOpen) {
            Toaster.showToast(R.string.network_error)
            return
        }
        if (messenger.isLocalHub(recipientId)) {
            Toaster.showPeerAlreadyExist(recipientId)
            return
        }
        messenger.createPrivateHub(
            recipientId,
            AddContactCallback()
        )
    }

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        super.bind(message, isSecond, count)
        resetRecipientViews()
        // first() throws NoSuchElementException when the message has no recipients; only the first
        // recipient is shown.
        val recipient = messenger.recipients.getForMessage(message.message).first()
        val contactId = recipient.remoteId
        messenger.peers.requestPeer(recipient.remoteId)
        avatarView.setAvatarImage(recipient.avatar, recipient)
        titleView.text = recipient.displayName
        subtitleView.text = getAppFormattedString(R.string.user_id_at, contactId)

        // Both branches set the button visibility and the avatar listener, so a recycled holder
        // never keeps a click action or button state left over from a previous message.
        if (messenger.selfRemoteId == contactId || messenger.peers.hasPeerWithName(contactId)) {
            addContactButton.visibility = View.GONE
            avatarView.setOnClickListener {
                ChatNavigator.openChat(itemView.context, recipient)
            }
        } else {
            addContactButton.visibility = View.VISIBLE
            avatarView.setOnClickListener(null)
            addContactButton.setOnClickListener {
                addContact(contactId)
            }
        }
    }

    /**
     * Hides the text and expand views before nulling messageText, since once it is null they can
     * no longer be hidden through it. Later safe-call uses of messageText in this holder then do
     * nothing.
     */
    fun resetRecipientViews() {
        messageText?.visibility = View.GONE
        expandView?.visibility = View.GONE
        (avatarView.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = avatarView.context.resources.getDimensionPixelOffset(R.dimen.margin_small)
        }
        messageText = null
    }

    /**
     * Same id as bindImageView: the agreement view is given the add-contact button id.
     */
    override fun bindAgreement(message: MessageItem, isSecond: Boolean) =
        addAgreementView(message, R.id.addContactButton)

}
