/*
 * Shows and edits one hub's info screen: avatar, name, description, member list, folder chips,
 * conference schedule and favorites count. The hub is loaded by refreshHubInfo in onRestoreState,
 * and most later steps read it, so that call must run first. The presenter from BaseActivity loads
 * data and answers through the HubView overrides such as setSenders, showFolders and
 * onTaskFinished. When it updates the hub, it reads the edited values back through name,
 * remoteId2, avatar and selectedUserIds. Results from the screens this activity opens return
 * through onActivityResult, and confirm dialogs get their listeners in onAttachFragment by
 * fragment tag.
 */
package com.t1.android.view.activity.hubs.edit

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannedString
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.HubFolder
import com.google.android.material.chip.ChipGroup
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.activity.hubs.create.AddGroupActivity
import com.t1.android.view.activity.messaging.MessagingActivity
import com.t1.android.view.photoviewer.ImageViewer
import com.yalantis.ucrop.UCrop
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.conference.NotificationTime
import app.conference.RepeatMapper
import app.dialogs.AddToFoldersDialog
import app.dialogs.AvatarSourceDialog
import app.dialogs.BiometricDialog as ConfirmDialog
import sa.welvalia.AvatarDrawableFactory
import messenger.events.ChatChangeEvent
import messenger.events.ContactsUpdatedEvent
import messenger.events.OnlineState
import messenger.events.SaveEvent
import sa.miratra.createLazy as lazyInit
import sa.miratra.toVisibilityOrInvisible
import app.text.ChatExtras
import sa.xd.FileUtils
import sa.sellerix.getTitle
import shared.core.PermissionManager as PermissionHelper
import shared.core.ShareIntentHandler
import shared.core.Toaster
import sa.rf.HubContract as HubPresenter
import sa.rf.HubView
import sa.selviro.BitmapDecoder
import sa.garranor.MediaUtils
import shared.members.MembersAdapter
import sa.lanbetec.HubConversation
import sa.lanbetec.SenderInfo
import shared.titles.getHubActionTitle
import app.activity.BaseActivity
import app.activity.Navigator
import sa.beldelix.AppConfig
import sa.beldelix.DateUtils
import sa.zalrefen.ThemedChip

/**
 * Serves as the HubView for the presenter that BaseActivity supplies, reached through
 * requirePresenter(), and as the listener of the members list.
 */
class HubActionActivity : BaseActivity<HubPresenter>(),
    MembersAdapter.Listener,
    HubView {

    /**
     * Each view below is obtained through lazyInit with findViewById, so it must not be read
     * before the layout from getLayoutId is in place.
     */
    private val avatarView: ImageView by lazyInit { findViewById(R.id.avatar) }
    val hubNameView: TextView by lazyInit { findViewById(R.id.hub_name) }
    val hubDescriptionView: TextView by lazyInit { findViewById(R.id.hub_description) }
    val editNameView: View by lazyInit { findViewById(R.id.edit_hub_name) }
    val editDescriptionView: View by lazyInit { findViewById(R.id.edit_hub_description) }
    val scrollView: NestedScrollView by lazyInit { findViewById(R.id.scroll) }
    private val recyclerView: RecyclerView by lazyInit { findViewById(R.id.recyclerView) }
    val addMemberTitle: TextView by lazyInit { findViewById(R.id.add_member_title) }
    val createVideoconferenceTitle: TextView by lazyInit { findViewById(R.id.create_videoconference_title) }
    val editVideoconferenceTitle: TextView by lazyInit { findViewById(R.id.edit_videoconference_title) }
    private val favoritesCountView: TextView by lazyInit { findViewById(R.id.favoritesCount) }

    /**
     * One viewer serves the whole activity; setupPhotoViewer binds it to this activity and sets
     * its menu before each opening, and onDestroy releases it.
     */
    private val photoViewer: ImageViewer by lazyInit { ImageViewer() }

    val conferenceWrapper: LinearLayout by lazyInit { findViewById(R.id.conferenceWrapper) }
    val copyLinkTitle: TextView by lazyInit { findViewById(R.id.copy_link_title) }
    val dateTitle: TextView by lazyInit { findViewById(R.id.date_time_date_title) }
    val timeTitle: TextView by lazyInit { findViewById(R.id.date_time_time_title) }
    val durationTitle: TextView by lazyInit { findViewById(R.id.date_time_duration_title) }
    val periodicityTitle: TextView by lazyInit { findViewById(R.id.date_time_periodicity_title) }
    val notificationsAddTitle: TextView by lazyInit { findViewById(R.id.notifications_add_title) }
    val chipGroup: ChipGroup by lazyInit { findViewById(R.id.chipGroup) }

    val foldersTitle: TextView by lazyInit { findViewById(R.id.tvChangeFolders) }

    /**
     * Becomes true once a decoded or cropped image is shown; openAvatarPhoto uses it to choose
     * between viewing the avatar and picking one.
     */
    private var avatarSet: Boolean = false
    /**
     * Holds the cropped avatar Uri that the presenter reads through avatar; the reset menu action
     * clears it.
     */
    private var picUri: Uri? = null

    /**
     * Does nothing while hub is null.
     */
    private fun openFavorites() {
        hub?.let {
            Navigator.startChatSearch(this, it, true, "")
        }
    }

    /**
     * Kept so onNetworkChanged can enable or disable Delete later; it stays null until
     * onCreateOptionsMenu runs.
     */
    private var deleteItem: MenuItem? = null
    /**
     * Non-null only while updateHub runs in the 10038 result branch, so selectedUserIds returns
     * the picked ids during that call only.
     */
    private var selectedContacts: List<String>? = null

    /**
     * With an avatar shown, it opens that bitmap in the viewer; otherwise only the owner gets the
     * source dialog, and other users get no response.
     */
    fun openAvatarPhoto() {

        if (avatarSet) {
            val bitmap = (avatarView.drawable as BitmapDrawable).bitmap
            val holder = MediaUtils.photoProvider(avatarView, bitmap)

            setupPhotoViewer()
            photoViewer.openPhoto(holder)
        } else {
            if (hub?.isOwner() == true) {
                AvatarSourceDialog.show(this)
            }
        }
    }

    fun editConference() {
        hub?.getRemoteId()?.let {
            Navigator.startAddVideoconferenceForHub(this, it)
        }
    }

    fun showFoldersDialog() {
        // hub2 throws if hub is null; a null inner hub returns here with no dialog. On dismiss,
        // folders are reloaded so the chips follow any change made in the dialog.
        val currentHub = hub2.hub ?: return
        val dialog = AddToFoldersDialog.create(currentHub.get_remote_id())
        dialog.onDismissCallback = { requirePresenter().loadHubFolders(currentHub) }
        dialog.show(supportFragmentManager, "TAG_FOLDERS_DIALOG")
    }

    /**
     * Rebuilds all chips from the list, so an empty list leaves the group empty; chips are display
     * only, and each tag holds its folder name.
     */
    override fun showFolders(foldersMap: List<HubFolder>) {
        chipGroup.removeAllViews()
        foldersMap.forEach { hubFolder ->
            val chip = ThemedChip(this)
            chip.text = hubFolder.getTitle(this)
            chip.tag = hubFolder.name
            chip.isClickable = false
            chip.isCheckable = false
            chipGroup.addView(chip)
        }
    }

    override val avatar: Uri? get() {
        return picUri
    }

    /**
     * Asserts non-null, so any caller before refreshHubInfo finds a chat, or after it finds none,
     * gets a NullPointerException.
     */
    override val hub2: HubConversation get() = hub!!

    override fun notifySenderRemoved(remoteId: String) {
        adapter?.removeSender(remoteId)
    }

    /**
     * Only injects dependencies; views are wired in onRestoreState.
     */
    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedState: Bundle?) {

        // Must run first: every later step reads hub, and setupAdapter needs it non-null.
        refreshHubInfo()
        setTitle(if (hub?.isConference() == true) R.string.videoconference else R.string.group)
        refreshAvatar()
        setupAdapter()

        // True only for MODE 1 on a non-conference hub; for example, MODE 1 on a conference gives
        // false. The edit views then get the visibility from toVisibilityOrInvisible, while
        // isVisible hides addMemberTitle as GONE.
        val isAdd = getIntentExtraOrDefault("MODE", 0) == 1 && hub?.isConference() == false
        val visibility = toVisibilityOrInvisible(isAdd)

        addMemberTitle.isVisible = visibility == View.VISIBLE
        editNameView.visibility = visibility
        editDescriptionView.visibility = visibility
        // Shown when the hub permits it, or when either config flag is set, whatever the hub says.
        createVideoconferenceTitle.isVisible =
            (hub?.canCreateConference() == true) || AppConfig.isLoggingEnabled || AppConfig.isCoreEnabled
        // Shown only to the owner of a conference hub whose canCreateConference is not true.
        editVideoconferenceTitle.isVisible =
            hub?.canCreateConference() != true && hub?.isOwner() == true && hub?.isConference() == true
        copyLinkTitle.isVisible = hub?.isConference() == true

        avatarView.setOnClickListener {
            // Avatar taps are ignored for conference hubs.
            if (hub?.isConference() == false) {
                openAvatarPhoto()
            }
        }

        findViewById<View>(R.id.favoritesContainer).setOnClickListener {
            openFavorites()
        }

        findViewById<View>(R.id.notifications_title).setOnClickListener {
            openNotifications()
        }

        findViewById<View>(R.id.shared_media_title).setOnClickListener {
            openSharedMedia()
        }

        createVideoconferenceTitle.setOnClickListener {
            createConference()
        }

        editVideoconferenceTitle.setOnClickListener {
            editConference()
        }

        copyLinkTitle.setOnClickListener {
            // An empty string is passed when the hub or its remote id is null.
            ShareIntentHandler.copyLink(hub?.getRemoteId() ?: "", hub?.isConference() == true)
        }

        addMemberTitle.setOnClickListener {
            pickPeers()
        }

        editNameView.setOnClickListener {
            hub?.getDisplayName()?.let {
                Navigator.startEnterHubNewName(this, it)
            }
        }

        editDescriptionView.setOnClickListener {
            hub?.description?.let {
                Navigator.startEnterLargeText(this, R.string.hub_description, SpannedString.valueOf(it), 1024)
            }
        }

        // The presenter answers through showFolders.
        requirePresenter().loadHubFolders(hub2.hub)

        foldersTitle.setOnClickListener {
            showFoldersDialog()
        }
    }

    /**
     * It tries the decoded bitmap first, then a drawable from newSearchByTags sized by
     * avatar_size, then the default person drawable. Only the bitmap path sets avatarSet; the
     * other paths leave it as it was.
     */
    fun refreshAvatar() {
        val hubBitmap = hub?.let { BitmapDecoder.loadAvatar(it) }
        if (hubBitmap == null) {
            val hubIcon
                    = hub?.newSearchByTags(AvatarDrawableFactory.getDefaultColors(), resources.getDimensionPixelSize(R.dimen.avatar_size))
            if (hubIcon == null) {
                avatarView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.app_person))
            } else {
                avatarView.setImageDrawable(hubIcon)
            }
        } else {
            avatarSet = true
            avatarView.setImageBitmap(hubBitmap)
        }
    }

    fun refreshHubInfo() {
        // Reloads the hub on each call, including on ChatChangeEvent. If no chat is found, hub
        // becomes null and the shown name and description stay unchanged.
        hub = ChatExtras.findChat(this)
        if (hub != null) {
            hubNameView.text = hub!!.getDisplayName()
            setHubDescription(hub!!.description)
        }
    }

    fun refreshConference() {
        // Returns without changes when there is no hub id, or when schedule or notification is
        // missing, so the wrapper keeps its current visibility.
        val conference = requirePresenter().getConference(hub?.getRemoteId() ?: return)

        if (conference?.schedule == null || conference.notification == null) return
        // Duration arrives in milliseconds and is formatted in seconds; for example, 5400000 ms
        // becomes 5400.
        durationTitle.text = DateUtils.formatDuration(
            (conference.schedule.duration / 1000).toInt()
        )

        periodicityTitle.setText(RepeatMapper.toPeriodicity(conference.schedule.repeat)
            .itemTitle)

        notificationsAddTitle.setText(
            NotificationTime.fromSeconds(conference.notification.beforeStart)
                .itemTitle)

        // start is used as epoch milliseconds for both the date and the time.
        val date = Date(conference.schedule.start)
        dateTitle.text = DateUtils.formatLongDate(date)
        timeTitle.text = DateUtils.formatShortTime(date)
        conferenceWrapper.visibility = View.VISIBLE

    }

    override fun onTaskFinished() {
        refreshAvatar()
    }

    override fun refreshSenderList() {
        Toaster.showToast(R.string.error_server_not_available)
    }

    /**
     * Read by the presenter; after a 10034 result, the name view already holds the new name.
     */
    override val name: String get() = hubNameView.text.toString()

    fun setupPhotoViewer() {
        photoViewer.setParentActivity(this)

        // The menu depends on ownership; both menus route taps to handleMenuItem.
        if (hub?.isOwner() == true) {
            photoViewer.setMenu(R.menu.media_create_hub) { handleMenuItem(it) }
        } else {
            photoViewer.setMenu(R.menu.media_not_owner) { handleMenuItem(it) }
        }
    }

    // the placeholder text counts as an empty description
    override val remoteId2: String get() {
        val text = hubDescriptionView.text.toString()

        return if (text != getString(R.string.hub_description)) {
            text
        } else {
            ""
        }
    }

    fun setupAdapter() {
        recyclerView.setHasFixedSize(true)
        // Requires refreshHubInfo to have found a chat.
        val currentHub = hub!!

        val mode = getIntentExtraOrDefault("MODE", 0)

        // MODE 1 builds the adapter in add mode; onNetworkChanged may switch it later.
        adapter = MembersAdapter(this, currentHub, mode == 1)
        recyclerView.adapter = adapter

    }

    override fun showAddAllPeersDialog() {
        // The tag is matched in onAttachFragment, where confirmation calls addUnknownSenders.
        ConfirmDialog().show(
            supportFragmentManager,
            R.string.add_all_peers_title,
            R.string.action_add,
            "ADD_ALL_SENDERS"
        )
    }

    fun openNotifications() {
        hub?.getRemoteId()?.let { chatId ->
            Navigator.startNotificationSettingsForRemote(this, chatId)
        }
    }

    override fun onSenderSelected(sender: SenderInfo?) {
        // A null sender, or one with a null address, is ignored.
        if (sender != null) {
            requirePresenter().removeSender(sender.address ?: return)
        }
    }

    override fun setSenders(senders: List<SenderInfo>) {
        // The list is a header with empty text, then an Add item if any sender is unknown, then
        // one Member per sender; for example, three senders with one unknown give five items.
        val items = mutableListOf<MembersAdapter.Item>()
        items += MembersAdapter.Item.Header("")

        if (senders.any { requirePresenter().isUnknownSender(it) }) {
            items += MembersAdapter.Item.Add()
        }
        for (sender in senders) {
            items += MembersAdapter.Item.Member(sender, false)
        }

        adapter?.submitItems(items) {
            // Scrolls back to the top 100 ms after the items are submitted.
            scrollView.postDelayed({
                scrollView.fullScroll(View.FOCUS_UP)
                scrollView.scrollTo(0, 0)
            }, 100)
        }
    }

    override fun refreshHubView() {
        Navigator
            .startHubs(this, null)
    }

    override fun confirmDeleteSender(sender: SenderInfo?) {
        // A null sender or address returns before any dialog shows; the address travels with the
        // dialog and returns as it[0] in the DELETE_SENDER listener.
        ConfirmDialog().show(
            supportFragmentManager,
            R.string.delete_peer_title,
            R.string.action_delete,
            "DELETE_SENDER",
            sender?.getAddress() ?: return)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The scroll reset runs for every result, including cancelled ones.
        scrollView.postDelayed({
            scrollView.fullScroll(View.FOCUS_UP)
            scrollView.scrollTo(0, 0)
        }, 100)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Shows the cropped image, marks the avatar as set and closes the viewer before
                // updateHub, which reads the Uri through avatar.
                UCrop.REQUEST_CROP -> {
                    data?.let {
                        picUri = UCrop.getOutput(it)
                        avatarView.setImageURI(picUri)
                        avatarSet = true
                        closePhotoViewer()
                        requirePresenter().updateHub()
                    }
                }
                AddGroupActivity.REQUEST_PICK_AVATAR -> {
                    data?.let {
                        // Picked and captured images both go through cropping; the cropped image
                        // returns under UCrop.REQUEST_CROP.
                        setAvatarFromUri(it.data)
                    }
                }
                MessagingActivity.REQUEST_IMAGE_CAPTURE -> {
                    setAvatarFromUri(FileUtils.getCapturedImageUri())
                }
                10034 -> {
                    data?.let {
                        // The new name goes into the name view first, because updateHub reads it
                        // back through name.
                        hubNameView.text = it.getStringExtra("VALUE")
                        requirePresenter().updateHub()
                    }
                }
                10007 -> {
                    // Saves the shown avatar bitmap under the hub name, passing the returned data
                    // along.
                    val bitmap = (avatarView.drawable as BitmapDrawable).bitmap
                    val name = this.name
                    FileUtils.saveBitmap(this, data, name, bitmap!!)
                }

                10037 -> {
                    data?.let {
                        // Goes through setHubDescription, so an empty text becomes the
                        // placeholder, which remoteId2 maps back to an empty string.
                        setHubDescription(it.getCharSequenceExtra("TEXT").toString())
                        requirePresenter().updateHub()
                    }
                }
                10038 -> {
                    data?.let {
                        // Set only for the updateHub call and cleared right after it.
                        selectedContacts =
                            it.getStringArrayListExtra("SELECTED_CONTACTS_FOR_ADD_TO_GROUP")
                        requirePresenter().updateHub()
                        selectedContacts = null
                    }
                }
            }
        }
    }

    private fun setAvatarFromUri(picUri: Uri?) {
        MediaUtils.startImageCrop(this, picUri)
    }

    private fun closePhotoViewer() = photoViewer.closePhoto(true, false)

    /**
     * Listeners are attached whenever a tagged dialog attaches, including after the activity is
     * recreated, so confirmations reach the current presenter; other tags are ignored.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        fragment.tag?.let {
            when (fragment.tag) {
                "DELETE_SENDER" -> {
                    (fragment as ConfirmDialog).setOnConfirmListener {
                        requirePresenter().deleteUser(
                            it[0] as String
                        )
                    }
                }
                "DELETE_OR_LEAVE_CHAT" -> {
                    (fragment as ConfirmDialog).setOnConfirmListener {
                        requirePresenter().startConference()
                    }
                }
                "ADD_ALL_SENDERS" -> {
                    (fragment as ConfirmDialog).setOnConfirmListener {
                        requirePresenter().addUnknownSenders()
                    }
                }
            }
        }
    }

    /**
     * Each permission request runs its lambda to open the picker or camera. Every item returns
     * true, including unknown ids.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_change_avatar -> {
                PermissionHelper.requestPermissions(this, PermissionHelper.readStoragePermissions) {
                    MediaUtils.startPickImage(this, AddGroupActivity.REQUEST_PICK_AVATAR)
                }
            }
            R.id.action_change_avatar_from_photo -> {
                PermissionHelper.requestPermissions(
                    this,
                    arrayOf(PermissionHelper.cameraPermission)
                ) { Navigator.startImageCapture(this) }
            }
            R.id.action_reset -> {
                // Clears the avatar state before createHub and then closes the viewer.
                picUri = null
                avatarSet = false
                requirePresenter().createHub()
                photoViewer.closePhoto(true, false)
            }
            R.id.action_save_to -> {
                Navigator
                    .startDirectoryPicker(this)
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hub_info, menu)
        // Kept so later network changes can update this item.
        deleteItem = menu.findItem(R.id.action_delete)
        // Delete is disabled offline, which greys its title (the item shows its word, no icon;
        // an icon would drop to alpha 127 of 255, about half).
        deleteItem?.isEnabled = App.getDataHub().isChannelOpen()
        deleteItem?.icon?.alpha = if (App.getDataHub().isChannelOpen()) 255 else 127
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        photoViewer.destroyPhotoViewer()
    }

    /**
     * Recomputes add mode with the online state. Going offline hides the edit controls and
     * switches the adapter out of add mode, even in MODE 1 for a non-conference hub.
     */
    override fun onNetworkChanged(event: OnlineState) {
        super.onNetworkChanged(event)
        if (event != null) {
            deleteItem?.isEnabled = event.online
            deleteItem?.icon?.alpha = if (event.online) 255 else 127
            val isAdd = getIntentExtraOrDefault("MODE", 0) == 1 && event.online && hub?.isConference() == false
            val visibility = toVisibilityOrInvisible(isAdd)
            editDescriptionView.visibility = visibility
            editNameView.visibility = visibility
            addMemberTitle.isVisible = visibility == View.VISIBLE
            adapter?.setAddMode(visibility == View.VISIBLE)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.action_delete -> {
                ConfirmDialog().show(
                    supportFragmentManager,
                    getHubActionTitle(hub),
                    R.string.action_delete,
                    "DELETE_OR_LEAVE_CHAT"
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Null until refreshHubInfo finds a chat; adapter stays null until setupAdapter runs.
     */
    private var hub: HubConversation? = null
    private var adapter: MembersAdapter? = null

    /**
     * Runs on each return to the screen, so favorites and conference details follow edits made in
     * the screens this activity opens.
     */
    override fun onResume() {
        super.onResume()
        refreshFavoritesCount()
        refreshConference()
    }

    /**
     * EventBus delivers these events on the main thread, so the handlers can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChat(event: ChatChangeEvent?) = refreshHubInfo()

    /**
     * Profile and contact changes both make the presenter re-sort the senders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateProfile(event: SaveEvent?) = requirePresenter().sortSenders()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: ContactsUpdatedEvent?) = requirePresenter().sortSenders()

    override fun getLayoutId(): Int = R.layout.activity_hub_action

    fun openSharedMedia() {
        hub?.getRemoteId()?.let {
            Navigator.startGalleryForRemoteId(this, it)
        }
    }

    fun pickPeers() {
        // Local ids of current members' peers, skipping members without a peer; the list is empty
        // when hub is null.
        val selectedUserIds = hub
            ?.getContacts()
            ?.mapNotNull { it.getPeer()?.getLocalId() }
            ?: listOf()

        Navigator.startSelectContactsForGroup(this, ArrayList(selectedUserIds))
    }

    override val selectedUserIds: List<String>? get() {
        return selectedContacts
    }

    fun refreshFavoritesCount() {
        hub?.let { hub ->
            val favoritesId = hub.getLocalId()
            // Counted by the hub's local id on each call.
            val count = App.getDataHub().countFavoriteMessages(favoritesId)
            favoritesCountView.text = count.toString()
        }
    }

    override fun showNoPermission() {
        Toaster.showToast(R.string.network_error)
    }

    fun createConference() {
        // User ids of the members' sources with nulls dropped; the list is empty when hub is null.
        val hubEmails = hub?.getContacts()?.map { it.getSource()?.getUserId() }?.filterNotNull() ?: listOf()
        Navigator
            .startAddVideoconferenceForContacts(this, ArrayList(hubEmails))
    }

    fun setHubDescription(text: String?) {
        // Null or empty text shows the placeholder in the lighter color; any other text shows in
        // the other color.
        hubDescriptionView.text =
            if (TextUtils.isEmpty(text)) getString(R.string.hub_description) else text
        hubDescriptionView.setTextColor(
            ContextCompat.getColor(
                this,
                if (TextUtils.isEmpty(text)) R.color.colorManateeLight else R.color.colorComet
            )
        )
    }

    companion object
}
