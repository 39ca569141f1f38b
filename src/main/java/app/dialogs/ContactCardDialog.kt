/*
 * Shows a bottom sheet with the card of one contact, found by UUID through the presenter. It fills
 * in the avatar, name, phone, email, participations and users, and shows a button that adds or
 * removes the contact. create puts the UUID into the arguments, and uuid reads it lazily.
 * onViewCreated builds the card. setAddStyle and setDeleteStyle switch the button to each other's
 * style when the presenter's first callback runs.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseBottomSheetFragment
import sa.miratra.setAvatarImageWithDefaults
import app.participationlist.ParticipationAdapter
import app.profile.Participation
import shared.core.Toaster
import sa.talsara.UserListAdapter
import app.deviceitem.EthereumUserItem
import sa.beldelix.ViewUtils.isBlocked
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.silarc.android.R
import com.t1.android.view.activity.contacts.contactdirectory.ContactDirectoryView
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import com.vanniktech.emoji.EmojiTextView

class ContactCardDialog : BaseBottomSheetFragment<ContactDirectoryView>() {

    /**
     * If the arguments or the key are missing, this yields an empty string, and that is what
     * presenter.getContact receives.
     */
    private val uuid: String by lazy {
        arguments?.getString("UUID", null) ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_card_contact
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * The sheet is shaped after the dialog starts: it opens fully expanded to its content height.
     * With skipCollapsed set, hiding goes straight from expanded to hidden.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.isFitToContents = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isHideable = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The contact is read at once, and its participations and users are mapped into the item
        // types the two adapters take.
        val contact = presenter.getContact(uuid)
        val items = mutableListOf<Participation>()
        contact.participations.forEach {
            items.add(Participation(it.position, it.department))
        }
        val usersList = mutableListOf<EthereumUserItem>()
        contact.ethereumUsers.forEach {
            usersList.add(EthereumUserItem(it.remoteId, it.deviceType))
        }

        val participationAdapter = ParticipationAdapter(items)
        view.findViewById<RecyclerView>(R.id.rvParticipation).also {
            it.adapter = participationAdapter
        }
        val ethereumUsersAdapter = UserListAdapter(usersList)
        view.findViewById<RecyclerView>(R.id.rvEthereumUsers).also {
            it.adapter = ethereumUsersAdapter
        }
        val imgAvatar: ImageView = view.findViewById(R.id.imgAvatar)
        imgAvatar.setAvatarImageWithDefaults(contact)
        val tvName: EmojiTextView = view.findViewById(R.id.tvName)
        tvName.text = contact.name

        val llPhoneContainer = view.findViewById<View>(R.id.llPhoneContainer)
        // Only the container is hidden when the phone is empty; the TextView still gets its text
        // and click listener.
        llPhoneContainer.isVisible = contact.phone.isNotEmpty()
        view.findViewById<TextView>(R.id.tvPhone).also {
            it.text = contact.phone
            // Tapping the number copies it, and the toast appears only when copyTextToClipboard
            // returns true; the email below works the same way.
            it.setOnClickListener { view ->
                if (AndroidUtilities.copyTextToClipboard(contact.phone)) {
                    Toaster.showCopyToClipboardComplete()
                }
            }
        }

        val llEmailContainer = view.findViewById<View>(R.id.llEmailContainer)
        llEmailContainer.isVisible = contact.email.isNotEmpty()
        view.findViewById<TextView>(R.id.tvEmail).also {
            it.text = contact.email
            it.setOnClickListener { view ->
                if (AndroidUtilities.copyTextToClipboard(contact.email)) {
                    Toaster.showCopyToClipboardComplete()
                }
            }
        }

        val llUsersContainer = view.findViewById<View>(R.id.llUsersContainer)
        // The users section is hidden when the contact has no users, which leaves rvEthereumUsers
        // with an empty adapter.
        llUsersContainer.isVisible = contact.ethereumUsers.isNotEmpty()

        val btnAddContact = view.findViewById<AppCompatButton>(R.id.btnAddContact)
        // Hiding depends only on canBeAdded, while the style below depends only on added, so a
        // hidden button still gets a style and a click listener.
        btnAddContact.isGone = !contact.canBeAdded
        if (contact.added) {
            btnAddContact.setDeleteStyle()
        } else {
            btnAddContact.setAddStyle()
        }
    }

    /**
     * Clears the block, sets the add colors and label, and makes a click call addContacts. The
     * first callback switches to the delete style, which unblocks the button; the second callback
     * only unblocks it.
     */
    private fun AppCompatButton.setAddStyle() {
        isBlocked = false
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
        text = getString(R.string.action_add_peer)
        setOnClickListener {
            // The button stays blocked until the request finishes
            isBlocked = true
            presenter.addContacts(uuid, { setDeleteStyle() }, { isBlocked = false })
        }
    }

    /**
     * Mirror of setAddStyle: a click calls removeContact, and the first callback switches back to
     * the add style, so the button keeps toggling between the two.
     */
    private fun AppCompatButton.setDeleteStyle() {
        isBlocked = false
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRedSoft_12))
        setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRedSoft))
        text = getString(R.string.action_delete_peer)
        setOnClickListener {
            // The button stays blocked until the request finishes
            isBlocked = true
            presenter.removeContact(uuid, { setAddStyle() }, { isBlocked = false })
        }
    }

    companion object {
        /**
         * Passing the UUID through the arguments is how uuid later finds it; a dialog built
         * without create gets an empty UUID.
         */
        fun create(uuid: String): ContactCardDialog {
            val dialog = ContactCardDialog()

            val bundle = Bundle()
            bundle.putString("UUID", uuid)
            dialog.arguments = bundle

            return dialog
        }
    }

}
