/*
 * Displays a message that lists its recipients as avatars, with a prompt to add them as contacts.
 * bind runs the base binding, hides the text area and draws one initial per recipient. It shows
 * the add button only when some recipient is unknown. Recipients come from fragments tagged
 * "recipient" and are checked against the data hub's own remote id and its peers.
 */
package app.messages

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import sa.brisator.MessageActionsListener
import sa.lanbetec.MessageItem
import sa.belvitro.MessageSelection
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.widget.message.AvatarViewGroup

class ContactsMessageHolder(
    itemView: View,
    smp: MessageSelection,
    listener: MessageActionsListener,
) : LinkPreviewViewHolder(itemView, smp, listener) {

    private val contactsButton: AppCompatButton = itemView.findViewById(R.id.showContactsButton)

    private val contactsTitle: TextView = itemView.findViewById(R.id.addContactsTitle)
    /**
     * Keeps the layout's original title so a recycled holder can restore it after it has shown the
     * added-contacts string.
     */
    private val contactsTitleDefault: CharSequence = contactsTitle.text
    private val avatarGroup = itemView.findViewById<AvatarViewGroup>(R.id.contactsAvatarViewGroup)
    private val session = App.getDataHub()
    private val contactFilter = session.peers

    /**
     * Runs after super.bind and overrides what the base set. messageText is hidden before its
     * reference is dropped, because later ?. calls on the null field do nothing.
     */
    private fun resetLayout() {
        messageText?.visibility = View.GONE
        expandView?.visibility = View.GONE
        (contactsTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            contactsTitle.context.resources.getDimensionPixelOffset(R.dimen.margin_small)
        messageText = null
    }

    /**
     * Both overrides pass the contacts button id to the base helpers and ignore isSecond.
     */
    override fun bindImageView(message: MessageItem, isSecond: Boolean) {
        addSecondaryView(message, R.id.showContactsButton)
    }

    override fun bindAgreement(message: MessageItem, isSecond: Boolean) {
        addAgreementView(message, R.id.showContactsButton)
    }

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        super.bind(message, isSecond, count)
        val recipientNames = message.fragments
            .filter { it.tag == "recipient" }
            .map { it.text }
        // Takes one initial per name, so an empty name gives an empty tag.
        val recipientTags: List<String> = recipientNames
            .map { name ->
                name.take(1)
            }

        resetLayout()
        avatarGroup.setAvatars(recipientTags)

        // True if any recipient name is neither the local remote id nor a known peer name; an
        // empty list gives false.
        val unknownRecipients = recipientNames.any { name ->
            name != session.selfRemoteId && !contactFilter.hasPeerWithName(name)
        }
        // The avatars open the add-contacts dialog whether or not every recipient is known.
        avatarGroup.setOnClickListener {
            listener.onMessageReply(message)
        }
        // Both branches set visibility and title because holders are reused. Example: recipients
        // ["Ann", own id] where Ann is not a peer gives true, so the button shows.
        if (unknownRecipients) {
            contactsButton.visibility = View.VISIBLE
            contactsTitle.text = contactsTitleDefault
            contactsButton.setOnClickListener {
                listener.onMessageReply(message)
            }
        } else {
            contactsButton.visibility = View.GONE
            contactsTitle.text = contactsTitle.context.getString(R.string.message_added_contacts)
        }
    }
}
