/*
 * Shows a contact's profile: folder chips, a favorites count, a trust icon, a color picker and
 * menu items for calls. The presenter supplies the data and actions through the ContactView
 * callbacks. Clicks either navigate directly through Navigator or call the presenter, and the
 * presenter calls back into methods such as showFolders, showHub, showChatCount or showChat to
 * update the screen or move on. The color picker depends on onCheckedChanged and onClick sharing
 * each button's tag, so that a second tap on the selected color clears it. The options menu is
 * stored in onCreateOptionsMenu and filled later by showChat, and onResume restarts verification
 * and reloads the folders each time the screen returns.
 */
package com.t1.android.view.activity.profile.contact

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.app.core.generated.Hub
import com.app.core.generated.HubFolder
import com.app.core.generated.TrustLevelConst
import com.google.android.material.chip.ChipGroup
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.teldano.CallLauncher
import sa.hg.ContactProfileBase
import sa.selviro.ContactColor
import sa.beldelix.AppConfig
import sa.cydanix.ContactPresenterView
import sa.cydanix.ContactView
import app.dialogs.AddToFoldersDialog
import messenger.events.ContactHolder
import messenger.events.ContactsUpdatedEvent
import sa.sellerix.getTitle
import sa.lanbetec.HubConversation
import sa.lanbetec.PeerItem
import sa.qc.Profile
import shared.core.ShareIntentHandler
import app.activity.Navigator
import sa.miratra.createLazy
import sa.zalrefen.ThemedChip

class ContactProfileActivity : ContactProfileBase<ContactPresenterView, PeerItem>(),
    ContactView,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Handed to ContactColor.bindColorPicker; onCheckedChanged reads a button's color from it by
     * view id, and a button whose id has no entry applies nothing.
     */
    private val colorByViewId: MutableMap<Int?, ContactColor> = mutableMapOf()

    /**
     * These lateinit views are assigned in onRestoreState; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vContactColors: ViewGroup
    lateinit var vColor: View
    lateinit var trusted: ImageView
    lateinit var vNotifications: View
    lateinit var favoritesCount: TextView
    /**
     * Assigned only in onCreateOptionsMenu, and showChat inflates into it, so showChat must not
     * run before the menu has been created.
     */
    private lateinit var menu: Menu

    private val chipGroup by createLazy { findViewById<ChipGroup>(R.id.chipGroup) }
    private val changeFoldersView by createLazy { findViewById<TextView>(R.id.tvChangeFolders) }

    override fun getLayoutId(): Int = R.layout.activity_contact_recipient

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        vContactColors = findViewById(R.id.contact_colors)
        vColor = findViewById(R.id.contactColor)
        trusted = findViewById(R.id.trusted)
        vNotifications = findViewById(R.id.notifications)
        vNotifications.setOnClickListener { openNotificationSettings() }

        findViewById<View>(R.id.favoritesContainer).setOnClickListener { openFavorites() }
        val shareIdView = findViewById<View>(R.id.share_id)
        shareIdView.setOnClickListener { shareId() }
        val sendIdView = findViewById<View>(R.id.send_id)
        sendIdView.setOnClickListener { sendId() }

        favoritesCount = findViewById(R.id.favoritesCount)

        // Editing folders is routed through presenter.openHub rather than opening the dialog here.
        changeFoldersView.setOnClickListener { presenter.openHub() }
    }

    override fun showFolders(hubFolders: List<HubFolder>) {
        // Removing all chips first makes each call replace the group, and an empty list leaves no
        // chips. The chips only display folders and carry the folder name as their tag.
        chipGroup.removeAllViews()
        hubFolders.forEach {
            val chip = ThemedChip(this)
            chip.text = it.getTitle(this)
            chip.tag = it.name
            chip.isClickable = false
            chip.isCheckable = false
            chipGroup.addView(chip)
        }
    }

    override fun showHub(hub: Hub) {
        val fragment = AddToFoldersDialog.create(hub.get_remote_id())
        // When the dialog closes, the folders are loaded again so the chips reflect any change
        // made in it.
        fragment.onDismissCallback = { presenter.loadHubFolders() }
        fragment.show(supportFragmentManager, "TAG_FOLDERS_DIALOG")
    }

    override fun showChatCount(count: Long) {
        favoritesCount.text = count.toString()
    }

    fun sendId() {
        presenter.onResumeVerification()
    }

    fun shareId() {
        presenter.onRemoteIdResolved()
    }

    fun openNotificationSettings() {
        Navigator.startNotificationSettingsForRemote(this, getContactId())
    }

    fun openFavorites() {
        val hubDbModel = presenter.chat
        Navigator.startChatSearch(this, hubDbModel, true, "")
    }

    override fun setColor(contactColor: ContactColor?) {
        // The shared colorByViewId map and this activity, which implements both OnClickListener
        // and OnCheckedChangeListener, are handed over together; the two handlers below read
        // colors from that map.
        ContactColor.bindColorPicker(
            this,
            vContactColors,
            contactColor,
            this,
            this,
            colorByViewId,
            vNotifications,
            vColor
        )
    }

    override fun showRemoteId(remoteId: String) {
        Navigator.startShareContact(this, remoteId)
    }

    override fun showTrustLevel(trustLevel: TrustLevelConst) {
        // When either config flag is on, the trust icon is hidden and nothing is logged; otherwise
        // the icon matches the trust level.
        if (AppConfig.isLoggingEnabled || AppConfig.isCoreEnabled) {
            trusted.visibility = View.GONE
        } else {
            trusted.setImageResource(ContactColor.iconForTrustLevel(trustLevel))
            LLog.d("trustLevel = " + trustLevel.name + " remoteId = " + getContactId())
        }
    }

    override fun showRemoteIdValue(remoteId: String) {
        ShareIntentHandler.shareRemoteId(this, remoteId)
    }

    override fun getContactId() = getIntentExtra<String>("remote_id")

    override fun showPeer(peer: PeerItem) {
        Navigator.startMessagingForRemoteId(this, peer.remoteId)
    }

    override fun showProfileCall(profile: Profile, contact: PeerItem) {
        profile.makeCallFrom(this, contact)
    }

    override fun showProfileDetails(profile: Profile, contact: PeerItem) {
        profile.openChatFrom(this, contact)
    }

    override fun showChat(chat: HubConversation?) {
        menuInflater.inflate(R.menu.profile, menu)
        // The call items are hidden only for a local chat; a null chat leaves both call items
        // visible.
        menu.findItem(R.id.action_call).isVisible = !(chat?.isLocal ?: false)
        menu.findItem(R.id.action_video_call).isVisible = !(chat?.isLocal ?: false)
    }

    override fun startCall(chat: HubConversation) {
        CallLauncher.startCall(this, chat)
    }

    override fun openChat(chat: HubConversation) {
        Navigator.startMessagingForMessage(this, chat)
    }

    override fun startVoiceCall(chat: HubConversation) {
        CallLauncher.startVoiceCall(this, chat)
    }

    override fun showProfileAction(profile: Profile, contact: PeerItem) {
        profile.makeVideoCallByRemote(this, contact.remoteId)
    }

    fun applyColor(color: ContactColor) {
        // NO_COLOR paints the swatch transparent instead of reading a color value; the presenter
        // receives the same color either way.
        vColor.setBackgroundColor(if (color === ContactColor.NO_COLOR) Color.TRANSPARENT else color.getColorValue())
        presenter.setColor(color)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // depress the other buttons
            val childCount = vContactColors.childCount
            // Every child of vContactColors is cast to CompoundButton, so the container must hold
            // only such buttons. Unchecking the other buttons calls this method again with
            // isChecked false, and that call does nothing.
            for (index in 0 until childCount) {
                val button = vContactColors.getChildAt(index) as CompoundButton
                if (button === buttonView) {
                    continue
                }
                if (button.isChecked) {
                    button.isChecked = false
                }
            }
            // The tag marks a fresh selection for onClick, which runs after the button has toggled
            // and clears the tag. For example, a first tap on an unchecked color checks it, sets
            // the tag to true and applies that color, and then onClick sets the tag back to null.
            buttonView.tag = true
            val color = colorByViewId[buttonView.id]
            if (color != null) {
                applyColor(color)
            }
        }
    }

    // handles clicks on the same button
    override fun onClick(v: View) {
        val button = v as CompoundButton
        // If a tap leaves the button checked without a new onCheckedChanged, the tag is still
        // null, meaning the selected color was tapped again. In that case the button is unchecked
        // and NO_COLOR is applied, which clears the contact's color.
        if (button.isChecked) {
            if (button.tag == null) {
                button.isChecked = false
                applyColor(ContactColor.NO_COLOR)
            } else {
                button.tag = null
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is only stored here and a chat reload is asked for; its items are added later
        // in showChat.
        this.menu = menu
        presenter.reloadChat()
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContactAvatar(event: ContactHolder) {
        // Both contact events call presenter.onVerificationSucceeded on the main thread.
        presenter.onVerificationSucceeded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: ContactsUpdatedEvent) {
        presenter.onVerificationSucceeded()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from another screen restarts verification and reloads
        // the folder chips.
        presenter.startVerification()

        if (!presenter.isCompromised()) {
            // The send id view is hidden when the presenter does not report the contact as
            // compromised, and a null view is skipped.
            findViewById<View?>(R.id.send_id)?.visibility = View.GONE
        }
        presenter.loadHubFolders()
    }
}
