/*
 * Binds one list row that shows a contact, a recipient or the user's own profile: avatar, title,
 * colour bar, trust icon and selection colour. Views are found by id through delegates, and only
 * the trust icon is typed as nullable. Contact binds set the colour bar, the avatar together with
 * the trust level, and the title, then tag the row with the contact. Recipient binds set only the
 * avatar and title. Sender binds choose one of the three by checking self first, then the source
 * contact, then the peer.
 */
package sa.quavitix

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.TrustLevelConst
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.beldelix.AppConfig
import sa.solrilin.ContactItem
import sa.lanbetec.PeerItem
import sa.lanbetec.RecipientItem
import sa.lanbetec.SenderInfo
import sa.sybevik.MessageInfo
import sa.qc.Profile
import sa.selviro.ContactColor
import sa.miratra.createLazy
import sa.miratra.setAvatarImage

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val avatar by createLazy { itemView.findViewById<ImageView>(R.id.default_avatar) }
    val title by createLazy { itemView.findViewById<TextView>(R.id.item_title) }
    private val colorBar by createLazy { itemView.findViewById<View>(R.id.contactColor) }
    val bottomLine by createLazy { itemView.findViewById<View>(R.id.bottomLine) }
    private val trusted: ImageView? by createLazy { itemView.findViewById<ImageView>(R.id.trusted) }
    private val compromised by createLazy { itemView.findViewById<View>(R.id.is_compromised) }
    private val addContact by createLazy { itemView.findViewById<ImageView>(R.id.add_contact) }
    private val delete by createLazy { itemView.findViewById<View>(R.id.delete) }
    val selected by createLazy { itemView.findViewById<View>(R.id.selected) }
    private val specialLabel by createLazy { itemView.findViewById<ImageView>(R.id.avatar_special_label) }

    /**
     * The colour comes from the contact's colour value. When lastInGroup is true the bottom
     * divider is hidden, which is meant for the last row of a group.
     */
    fun applyBottomLine(contact: PeerItem, lastInGroup: Boolean = false) {
        val color = contact.color.colorValue
        applyColor(color, lastInGroup)
    }

    private fun updateTrustLevel(contact: PeerItem) {
        // Rows whose layout gives no trust icon skip both the icon and the compromised marker.
        if (trusted == null) {
            return
        }
        // While logging or core is enabled in AppConfig, the trust icon is hidden and the
        // compromised marker is left as it was.
        if (AppConfig.isLoggingEnabled || AppConfig.isCoreEnabled) {
            trusted?.visibility = View.GONE
            return
        }
        val trustLevel = App.getDataHub().getTrustLevel(contact.remoteId)
        // The !! throws if the data hub returns no trust level for this remote id.
        trusted?.setImageResource(ContactColor.getTrustIconRes(trustLevel!!))
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        compromised.visibility = if (contact.isCompromised) View.VISIBLE else View.INVISIBLE
        LLog.d("trustLevel = " + trustLevel.name + " contact = " + contact.displayNameOrRemoteId)
    }

    fun bindContact(contact: PeerItem) {
        applyBottomLine(contact)
        bindAvatar(contact)
        bindTitle(contact)
        // Stores the bound contact on the row view so it can be read back from that view later.
        // Recipient and profile binds do not touch the tag.
        itemView.tag = contact
    }

    fun bindItem(item: ContactItem.ContactEntry) {
        applyBottomLine(item.contact, item.isLastInGroup)
        bindAvatar(item.contact)
        bindTitle(item.contact)
        itemView.tag = item.contact
    }

    fun bindRecipient(recipient: RecipientItem) {
        bindRecipientAvatar(recipient)
        bindRecipientTitle(recipient)
    }

    private fun bindRecipientAvatar(recipient: RecipientItem) {
        avatar.setAvatarImage(recipient.avatar, recipient)
    }

    fun bindSender(sender: SenderInfo) {
        // Order matters: self wins, then a source contact, then a peer. If none of them is set,
        // the row keeps whatever was bound to it before.
        if (sender.isSelf) {
            bindProfile(App.getDataHub())
            return
        }
        val contact = sender.source
        if (contact != null) {
            bindContact(contact)
            return
        }
        val recipient = sender.peer
        if (recipient != null) {
            bindRecipient(recipient)
        }
    }

    private fun bindProfile(profile: Profile) {
        avatar.setAvatarImage(profile.avatar, profile)
        if (trusted != null) {
            // The own profile always shows the TrustedByQRv1 icon and never asks the data hub.
            trusted?.setImageResource(ContactColor.getTrustIconRes(TrustLevelConst.TrustedByQRv1))
        }
        setTitle(profile.displayName)
    }

    private fun applyColor(color: Int, lastInGroup: Boolean) {
        colorBar.visibility = View.VISIBLE
        colorBar.setBackgroundColor(color)
        bottomLine.visibility = if (lastInGroup) View.GONE else View.VISIBLE
    }

    fun bindTitle(contact: PeerItem) {
        // Throws if displayNameOrRemoteId is null.
        setTitle(contact.displayNameOrRemoteId!!)
    }

    private fun bindRecipientTitle(recipient: RecipientItem) {
        // Throws if the recipient has no display name.
        setTitle(recipient.displayName!!)
    }

    private fun setTitle(name: String) {
        title.text = name
    }

    fun bindEntry(item: MessageInfo.Item.Entry) {
        bindSender(item.sender)
    }

    fun loadAvatar(bitmap: Bitmap?, contact: PeerItem) {
        avatar.setAvatarImage(bitmap, contact)
    }

    fun bindAvatar(contact: PeerItem) {
        loadAvatar(contact.getAvatarThumbnail(), contact)
        updateTrustLevel(contact)
    }

    fun setSelected(isSelected: Boolean) {
        // Selected rows hide the selected view and unselected rows show it. Selected titles use
        // colorComet and all other titles use colorPrimary.
        selected.visibility = if (isSelected) View.INVISIBLE else View.VISIBLE
        @ColorInt val color = when {
            isSelected -> ContextCompat.getColor(itemView.context, R.color.colorComet)
            else -> ContextCompat.getColor(itemView.context, R.color.colorPrimary)
        }
        title.setTextColor(color)
    }

}
