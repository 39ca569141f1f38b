/*
 * Lets the user pick chats to send shared content, a forwarded message or a contact to. The
 * launching intent's URI decides whether an image or video editor runs first, and the editor's
 * result replaces the stored share intent. Folder chips, the search field and chat-change events
 * all feed the presenter's folder and search calls, which come back through showChats. The done
 * menu item opens a confirm dialog, which calls either submitSelection or sendContactAndFinish.
 * Once the share completes, onShareFinished either shows a toast or opens the chat list or the
 * single target chat.
 */
package com.t1.android.view.activity.share

import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.silarc.android.R
import com.yalantis.ucrop.UCrop
import org.beldarex.VideoCrop
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.yj.ChatSelectionAdapter
import app.activity.BaseActivity
import app.activity.Navigator
import sa.garranor.MediaUtils
import shared.core.PermissionManager
import shared.core.ShareIntentHandler
import shared.core.Toaster
import app.dialogs.AcceptShareDialog
import app.dialogs.BiometricDialog
import app.dialogs.TitledProgressDialog
import app.dialogs.WaitSpinnerDialog
import messenger.events.ChatChangeEvent
import messenger.events.ChatIndexHolder
import messenger.events.ChatIndexValue
import messenger.events.ChatSelection
import messenger.events.SaveEvent
import sa.ext.setupDefaults
import sa.miratra.createLazy as unsafeLazy
import sa.xd.FileUtils
import sa.sellerix.getTitle
import sa.lanbetec.HubConversation
import sa.ixvetec.HubFoldersView
import sa.ixvetec.ShareView
import sa.uk.ViewState
import sa.uk.ViewStateSwitcher
import sa.beldelix.BuildVersion
import sa.beldelix.DateUtils
import sa.beldelix.ViewUtils
import sa.zalrefen.ThemedChip

class ShareActivity : BaseActivity<HubFoldersView>(), ShareView {
    private var progressDialog: TitledProgressDialog? = null
    private var searchView: SearchView? = null
    private var doneMenuItem: MenuItem? = null
    private var shareIntent: Intent? = null
    override var searchQuery: String? = null

    private val recyclerView by unsafeLazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val stateAdapter by unsafeLazy { ViewStateSwitcher(this, arrayListOf(
        ViewStateSwitcher.StateEntry(ViewState.DATA, R.id.recycler_view),
        ViewStateSwitcher.StateEntry(ViewState.LOADING, R.id.progress),
        ViewStateSwitcher.StateEntry(ViewState.EMPTY, R.id.message, R.string.no_data),
        ViewStateSwitcher.StateEntry(ViewState.NOT_FOUND, R.id.message, R.string.not_found)), ViewState.LOADING) }
    private val chipGroup by unsafeLazy { findViewById<ChipGroup>(R.id.chipGroup) }
    private val progressDialogProvider by unsafeLazy { WaitSpinnerDialog() }
    private val chatAdapter by lazy { ChatSelectionAdapter(ChatsHandler(this)) }
    private val titleRes by lazy {
        if (ShareIntentHandler.isForward(intent)) R.string.forward_message else R.string.select_chat
    }
    private val isForwardMode by lazy { ShareIntentHandler.isForward(intent) }
    private val hasShareContact by lazy { intent.hasExtra("INNER_SHARE_CONTACT") }

    private val selectedChats: List<HubConversation> get() = chatAdapter.getSelectedChats()
    private val selectedChatsOrEmpty: List<HubConversation> get() = chatAdapter.getSelectedChats()

    private val taskCount: Int
        get() {
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val tasks = activityManager.appTasks
            if (tasks.isEmpty()) return 0
            // The larger of the task count and the first task's activity count is used. For
            // example, one task holding 3 activities gives 3. onShareFinished only navigates
            // onward when this is above 1.
            return maxOf(tasks.size, tasks.first().taskInfo.numActivities)
        }

    override fun getLayoutId(): Int = R.layout.activity_share

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        supportActionBar?.setupDefaults()
        setTitle(if (isForwardMode) R.string.forward_message else R.string.select_chat)

        recyclerView.adapter = chatAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Restores the search text and re-selects chats by the local ids that onSaveInstanceState
        // stored. The key is only present when something was selected.
        savedInstanceState?.let {
            searchQuery = it.getString("REQUEST")
            if (it.containsKey("STATE_SELECTED")) {
                chatAdapter.selectChatsByIds(it.getIntegerArrayList("STATE_SELECTED") ?: emptyList())
            }
        }

        // Forward and contact shares are handled at once. Other shares go through
        // PermissionManager: its first callback runs handleIntent, and its second callback, when
        // passed true, resets ShareIntentHandler and closes the screen.
        if (isForwardMode || hasShareContact) {
            handleIntent()
        } else {
            PermissionManager.requestPermissions(this, {
                handleIntentAction(this)
            }) { granted ->
                if (granted) {
                    ShareIntentHandler.reset()
                    finish()
                }
            }
        }

        // Initialize chips
        for ((i, folder) in presenter.getFolders().withIndex()) {
            val chip = ThemedChip(this)
            chip.text = folder.getTitle(this)
            chip.tag = folder.name
            // The chip id is its position in getFolders(), so the checked chip id can be passed
            // straight to selectFolder. For example, checking the third chip calls
            // selectFolder(2).
            chip.id = i
            chip.isChecked = i == 0
            chipGroup.addView(chip)
        }

        chipGroup.setOnCheckedChangeListener { group: ChipGroup, _: Int ->
            this.onChipCheckedChanged(this, group, group.checkedChipIds)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A screen opened with ACTION_SEND or ACTION_VIEW just closes. Otherwise the
                // callback disables itself before re-dispatching, because if it stayed enabled,
                // the dispatcher would call it again instead of the default back handling.
                if (isShareIntentFor(this@ShareActivity)) {
                    finish()
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    private fun handleIntent() {
        // Falls back to the launching intent unless onNewIntent or onActivityResult has already
        // stored one.
        if (shareIntent == null) {
            shareIntent = intent
        }

        val uri = ShareIntentHandler.getUri(shareIntent!!)
        if (uri != null) {
            if (FileUtils.isImageUri(uri)) {
                // The cropped image comes back in onActivityResult under UCrop.REQUEST_CROP,
                // carrying the shared text as its caption.
                MediaUtils.startImageCrop(this, uri, UCrop.Options.Mode.SHARE, ShareIntentHandler.getSharedText(shareIntent!!))
            } else if (FileUtils.isVideoUri(uri)) {
                // The spinner can't be cancelled and stays up until hideProgress dismisses it.
                progressDialogProvider.setCancelable(false)
                progressDialogProvider.showSpinner(supportFragmentManager)
                presenter.importFile(uri)
            } else if (FileUtils.isGifUri(uri)) {
                // GIFs are not sent to an editor; the current share intent is kept as the share intent.
            } else {
                Navigator.startFileDescription(this, uri)
            }
        } else {
            // With no URI, the screen stays open only if the intent carries extras. An intent with
            // neither shows a file-not-found toast and closes.
            if (shareIntent?.extras == null) {
                Toaster.showFileNotFound()
                finish()
            }
        }
    }

    private fun showProgressDialog() {
        // No dialog is shown in forward mode or while finishing. onShareFinished dismisses it.
        if (!isFinishing && !isForwardMode) {
            progressDialog = TitledProgressDialog()
                .setSubTitle(getString(R.string.please_wait))
                .setTitle(null)
                .showWithoutTag(supportFragmentManager)
            progressDialog?.isCancelable = false
        }
    }

    override fun hideProgress() {
        // Posted to the UI thread so this can be called from any thread.
        runOnUiThread { dismissProgressDialogSafely(this) }
    }

    override fun onFileReady(uri: Uri, uriTo: Uri, to: String) {
        // The converted URI is preferred over the source URI. Whichever of them matches, the video
        // editor is given the path in `to`.
        val videoUri = if (MediaUtils.isSupportedUri(uriTo)) uriTo
        else if (MediaUtils.isSupportedUri(uri)) uri
        else null

        when {
            videoUri != null -> {
                MediaUtils.startVideoCrop(this, to, VideoCrop.Options.Mode.SEND)
            }
            FileUtils.isQuickTimeUri(uriTo) -> {
                // The tag "SEND_UNSUPPORTED_VIDEO" is how onAttachFragment finds this dialog to
                // attach its listener, which closes the screen.
                BiometricDialog().show(supportFragmentManager,
                    R.string.action_send_unsupported_video,
                    R.string.action_ok,
                    "SEND_UNSUPPORTED_VIDEO", uriTo)
            }
            else -> {
                Navigator.startFileDescription(this, uri)
            }
        }
    }

    private fun onChipCheckedChanged(activity: ShareActivity, group: ChipGroup, checkedIds: List<Int>) {
        // With no chip checked, the first folder is selected.
        if (checkedIds.isEmpty()) {
            activity.presenter.selectFolder(0)
        } else {
            activity.presenter.selectFolder(checkedIds.first())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results of the image and video editors replace the share intent
        if (requestCode != UCrop.REQUEST_CROP &&
                requestCode != VideoCrop.REQUEST_CROP_VIDEO &&
                requestCode != 10042) {
            return
        }

        // Cancelling an editor, or getting no data back, abandons the whole share.
        if (resultCode == RESULT_CANCELED || data == null) {
            finish()
            return
        }

        // The editor's result intent becomes the intent that gets shared. The launching intent's
        // action and type are copied onto it so that shareToChats receives them as in the original
        // share. For 10042, nothing beyond this copy is added.
        shareIntent = data
        data.action = intent.action
        shareIntent?.type = intent.type

        when (requestCode) {
            VideoCrop.REQUEST_CROP_VIDEO -> {
                // From Android 13 onward the typed getParcelableExtra overload is used. Older
                // versions use the deprecated untyped one.
                val cropResult = if (BuildVersion.IS_TIRAMISU) {
                    data.getParcelableExtra("EXTRA_RESULT_CROP_VIDEO", VideoCrop.CropVideoResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<VideoCrop.CropVideoResult>("EXTRA_RESULT_CROP_VIDEO")
                }

                // A missing result throws IllegalStateException with this message.
                val result = checkNotNull(cropResult) { "No value for key \"EXTRA_RESULT_CROP_VIDEO\" in intent" }
                val filePath = MediaUtils.moveCroppedVideo(result)
                DateUtils.putDateExtra(shareIntent, "picked_date", result.date)
                shareIntent?.putExtra(Intent.EXTRA_STREAM, filePath)
                shareIntent?.putExtra("description", result.description)
            }

            UCrop.REQUEST_CROP -> {
                // Any result other than OK or cancelled (for example an editor error) skips the
                // crop and sends the original input URI to the file description screen.
                if (resultCode == RESULT_OK) {
                    val date = UCrop.getOutputDelayedTime(data)
                    val caption = UCrop.getOutputDescriptions(data)
                    DateUtils.putDateExtra(shareIntent, "picked_date", date)
                    shareIntent?.putExtra(Intent.EXTRA_STREAM, UCrop.getOutput(data))
                    shareIntent?.putExtra("description", caption)
                } else {
                    Navigator.startFileDescription(this, data.getParcelableExtra("com.yalantis.ucrop.InputUri"))
                }
            }
        }
    }

    fun sendContactAndFinish() {
        val contactRemoteId = intent.getStringExtra("CONTACT_REMOTE_ID")
        // Each selected chat receives the same contact id.
        for (chat in selectedChats) {
            chat.shareContacts(listOf(contactRemoteId))
        }
        Toaster.showToast(R.string.share_contact_send_text)
        finish()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Listeners are attached by tag each time a fragment attaches, so a dialog re-created
        // after a configuration change gets its listener again.
        when (fragment.tag) {
            "SHARE_DIALOG" -> {
                (fragment as AcceptShareDialog).setAcceptListener {
                    // Contact shares send the contact. All other shares send the stored share
                    // intent.
                    if (hasShareContact) {
                        submitContact(this)
                    } else {
                        sendSelection(this)
                    }
                }
            }

            "SEND_UNSUPPORTED_VIDEO" -> {
                (fragment as BiometricDialog).setListener { params ->
                    finishOnResult(this, params)
                }
            }
        }
    }

    private fun finishOnResult(activity: ShareActivity, params: Array<Any>) {
        finish()
    }

    private fun setQueryFor(activity: ShareActivity, query: String?) {
        activity.searchQuery = query
    }

    override fun showChats(chats: List<HubConversation>, fromSearch: Boolean) {
        // An empty list reads as "not found" when it came from a search and as "no data"
        // otherwise.
        stateAdapter.requestState(if (chats.isEmpty())
            if (fromSearch) ViewState.NOT_FOUND else ViewState.EMPTY
        else
            ViewState.DATA)
        chatAdapter.setChats(chats)
    }

    fun getQuery(): String? = searchQuery

    private fun submitContact(activity: ShareActivity) {
        activity.sendContactAndFinish()
    }

    private fun sendSelection(activity: ShareActivity) {
        activity.submitSelection()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            // Home is handled normally when there is no search view or it is collapsed. When
            // search is expanded, control falls through to the lines below, which collapse and
            // clear it first.
            android.R.id.home -> if (searchView == null || searchView!!.isIconified) {
                return super.onOptionsItemSelected(item)
            }

            R.id.action_done -> {
                // The dialog gets a copy of the current selection. Accepting it runs the listener
                // set in onAttachFragment.
                AcceptShareDialog().showSelected(
                    supportFragmentManager,
                    ArrayList(selectedChats),
                    "SHARE_DIALOG"
                )
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }

        searchView?.isIconified = true
        searchView?.setQuery(null, false)
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_done, menu)
        doneMenuItem = menu.findItem(R.id.action_done)
        // The done item may be created after a selection was restored, so its enabled state is
        // applied here again.
        setSendEnabled(!selectedChatsOrEmpty.isEmpty())

        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as? SearchView
        searchView?.let { view ->
            ViewUtils.applySearchViewStyle(view)
            // Closing the search clears the query and refreshes the list. Returning false leaves
            // the default close handling to SearchView.
            view.setOnCloseListener { clearQueryAndRefresh(this) }
            view.setOnSearchClickListener { }
            view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Both listeners store the text before calling applySearch. Both return false,
                    // so SearchView still performs its default action.
                    setQueryFor(this@ShareActivity, query)
                    this@ShareActivity.presenter.applySearch()
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    setQueryFor(this@ShareActivity, newText)
                    this@ShareActivity.presenter.applySearch()
                    return false
                }
            })

            if (!searchQuery.isNullOrEmpty()) {
                // A restored query is replayed 10 ms later. Because it is submitted with true,
                // onQueryTextSubmit runs and the search is applied again, and the field is
                // expanded.
                view.postDelayed({
                    view.setQuery(searchQuery, true)
                    view.isIconified = false
                }, 10)
                return super.onCreateOptionsMenu(menu)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    private fun clearQueryAndRefresh(activity: ShareActivity): Boolean {
        activity.searchQuery = null
        activity.presenter.applySearch()
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val chatIds = chatAdapter.getSelectedChats().map { it.localId }
        // The selection is only saved when non-empty, which matches the containsKey check in
        // onRestoreState.
        if (chatIds.isNotEmpty()) {
            outState.putIntegerArrayList("STATE_SELECTED", ArrayList(chatIds))
        }
        outState.putString("REQUEST", searchQuery)
        super.onSaveInstanceState(outState)
    }

    fun setSendEnabled(enabled: Boolean) {
        doneMenuItem?.isEnabled = enabled
        // Full opacity (255) when enabled, half (128) when disabled. Before the menu exists,
        // doneMenuItem is null and nothing changes.
        doneMenuItem?.icon?.alpha = if (enabled) 0xFF else 0x80
    }

    fun submitSelection() {
        // Nothing is sent while no share intent has been stored.
        if (shareIntent == null) return
        showProgressDialog()
        presenter.shareToChats(selectedChats, shareIntent!!)
    }

    override fun onShareFinished() {
        // The selection is read before the screen is closed.
        val chats = selectedChats
        progressDialog?.dismiss()
        // Clearing the action makes isShareIntent false from then on, in both branches.
        if (isShareIntent) {
            intent.action = null
            Toaster.showToast(R.string.gallery_forward_message_toast)
        } else {
            intent.action = null
            // Only for plain shares opened with more than one activity or task: several chats open
            // the chat list, one opens that chat, and none shows an error.
            if (!isForwardMode && !hasShareContact && taskCount > 1) {
                if (chats.size > 1) {
                    Navigator.startHubs(this, null)
                } else if (chats.isNotEmpty()) {
                    Navigator.startMessagingForChat(this, chats.first())
                } else {
                    Toaster.showUnknownError()
                }
            }
            // RESULT_OK is set only for intents that are not ACTION_SEND or ACTION_VIEW.
            setResult(RESULT_OK)
        }
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertChatOnIndex(event: ChatChangeEvent) {
        presenter.applySearch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteChatOnIndex(event: ChatIndexValue) {
        presenter.applySearch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatByIndex(event: ChatIndexHolder) {
        presenter.applySearch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChatAvatar(event: ChatSelection) {
        presenter.applySearch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateProfile(event: SaveEvent) {
        presenter.applySearch()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent() still returns the launching intent, so isShareIntent and the action and type
        // copying in onActivityResult keep using it. Only the shared content is replaced.
        shareIntent = intent
        handleIntent()
    }

    val isShareIntent: Boolean
        get() = Intent.ACTION_SEND == intent.action || Intent.ACTION_VIEW == intent.action

    private fun isShareIntentFor(activity: ShareActivity): Boolean = activity.isShareIntent

    fun getTitleResId(): Int = titleRes

    private fun handleIntentAction(activity: ShareActivity) {
        activity.handleIntent()
    }

    private fun dismissProgressDialogSafely(activity: ShareActivity) {
        activity.progressDialogProvider.dismissAllowingStateLoss()
    }

    companion object
}
