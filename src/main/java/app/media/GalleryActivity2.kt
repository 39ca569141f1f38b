/*
 * Base activity for a tabbed media gallery: a ViewPager2 of page types from pageItems is kept in
 * step with a TabLayout, and a MediaViewer can be opened over it for one message. Selection state
 * lives in the shared MessageSelection; its mode and count decide which toolbar look, title and
 * menu items appear, and updateSelectionTitle must run after it changes so invalidateOptionsMenu
 * rebuilds the menu. Actions on the selection (delete, forward, share, copy, open in chat) go to
 * the presenter, Navigator or helper functions and end with updateCurrentItem, which posts a
 * hidden event for the current page type. Viewer position and playback flags sit in a
 * PackPlaybackState that is written to the saved-state Bundle and read back to reopen the viewer.
 */
package app.media

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.app.core.generated.MessageStatus
import com.app.core.generated.MessageSubType
import com.google.android.material.tabs.TabLayout
import com.silarc.android.R
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import kotlin.math.max
import androidx.activity.OnBackPressedCallback
import sa.dd.LockManager
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem as FileMessage
import sa.almenex.MediaMessages
import sa.belvitro.MessageSelection
import sa.belvitro.PagedMessageSource
import sa.norvira.ChatMessageListView
import app.dialogs.DeleteMessagesDialog
import app.dialogs.TitledProgressDialog
import app.text.FragmentHost.FragmentType
import sa.lordadex.EventPoster
import app.activity.BaseActivity
import app.activity.Navigator
import sa.beldelix.CollectionUtils
import sa.miratra.postToMainThread
import sa.miratra.postToMainThreadDelayed
import shared.core.Toaster
import sa.xd.downloadAttachments
import sa.xd.saveMessageFiles
import sa.xd.shareMessages
import sa.rallazo.MediaPagerAdapter
import sa.zk.MediaViewer
import sa.zk.PackPlaybackState

/**
 * Gallery screen with tabbed media pages and a selection mode.
 */
abstract class GalleryActivity2<PR : ChatMessageListView> : BaseActivity<PR>(), GalleryContract {

    companion object

    /**
     * Shown by the select-all action and kept until dismissProgressDialog runs, which
     * finishLoading does on the main thread.
     */
    private var progressDialog: TitledProgressDialog? = null
    /**
     * Non-null only while a viewer opened by bindProvider is alive; its close callback and
     * releaseMediaMenu set it back to null.
     */
    private var mediaMenu: MediaViewer? = null
    /**
     * Set by sendAttachment and read in onActivityResult, so it carries the message id across the
     * directory picker round trip.
     */
    private var selectedIds: List<Int>? = null
    /**
     * Selection shared through getOrCreate with the key -1L, not created per activity.
     */
    val selection = MessageSelection.getOrCreate(-1L)

    /**
     * Each view is looked up on first access and cached by the lazy delegate.
     */
    private val pagerLazy = lazy { findViewById<ViewPager2>(R.id.pager) }
    private val pager: ViewPager2
        get() = pagerLazy.value
    private val tabLayoutLazy = lazy { findViewById<TabLayout>(R.id.tabLayout) }
    private val tabLayout: TabLayout
        get() = tabLayoutLazy.value
    private val countViewLazy = lazy { findViewById<TextView>(R.id.countField) }
    val countView: TextView
        get() = countViewLazy.value
    // the word of the navigation icon set below
    private val navWord by lazy { findViewById<TextView>(R.id.navWord) }

    /**
     * Serves as the initializer for viewStateLazy, so each activity gets its own MediaState.
     */
    private object MediaStateFactory : Function0<MediaStateFactory.MediaState> {
        override fun invoke(): MediaState {
            return MediaState()
        }

        /**
         * Holds four values: getProgress maps to position, getMode to restoreMessageId, getCount
         * to restorePosition and isReady to restorePlay; -1 and false mean nothing to restore.
         */
        class MediaState : PackPlaybackState {
            private var position: Int = -1
            private var restoreMessageId: Int = -1
            private var restorePosition: Int = -1
            private var restorePlay: Boolean = false

            override fun getProgress() = position

            override fun setProgress(pos: Int) {
                this.position = pos
            }

            override fun getCount() = restorePosition

            override fun setCount(id: Int) {
                this.restorePosition = id
            }

            override fun getMode() = restoreMessageId

            override fun setMode(position: Int) {
                restoreMessageId = position
            }

            override fun isReady(): Boolean {
                return restorePlay
            }

            override fun setEnabled(enable: Boolean) {
                restorePlay = enable
            }

            /**
             * Returns every field to -1 or false, the same values onRestoreInstanceState treats as
             * nothing to reopen.
             */
            override fun reset() {
                setProgress(-1)
                setMode(-1)
                setCount(-1)
                setEnabled(false)
            }
        }
    }

    private val viewStateLazy = lazy(MediaStateFactory)
    val viewState: PackPlaybackState
        get() = viewStateLazy.value

    private val adapterLazy = lazy {
        MediaPagerAdapter<PR>(this)
    }
    val adapter: MediaPagerAdapter<PR>
        get() = adapterLazy.value

    override val chatId: String
        get() = getIntentExtraOrDefault("chat_remote_id", "")

    override fun getLayoutId(): Int = R.layout.activity_gallery

    override fun bindProvider(provider: PagedMessageSource, position: Int) {
        // Takes the later of the requested position and the stored one; with position 3 and stored
        // progress 7 the viewer starts at 7, and with stored progress -1 it starts at 3.
        val startPos = max(position, viewState.getProgress())

        mediaMenu = MediaViewer(viewState).also {
            it.show(this, provider, startPos, null) {
                // Clearing the field when the viewer closes keeps the back handler and lifecycle
                // calls from acting on a closed viewer.
                mediaMenu = null
            }
            it.inflateToolbarMenu(R.menu.menu_media) { item ->
                onMessageMenuItem(item, it.getCurrentMessage().host)
                // Returning false after handling lets the click still be processed further by the
                // viewer's toolbar.
                false
            }
        }
    }

    fun onMessageMenuItem(item: MenuItem, message: FileMessage) {
        // Wraps the single message in a list because the download and share helpers take lists.
        val delMessages = ArrayList(listOf(message))

        when (item.itemId) {
            R.id.action_share -> {
                // The attachment is downloaded first; deleteMessages then passes the list to
                // shareMessages and clears the selection after a delay.
                downloadAttachments(delMessages) {
                    deleteMessages(delMessages)
                }
            }
            R.id.action_forward -> {
                downloadAttachments(delMessages) {
                    val selectedIds = ArrayList(listOf(message.msgLocalId))
                    Navigator.instance.startShareMessages(this, selectedIds)
                }
            }
            R.id.menu_save -> {
                val attachment = message.attachmentInfo
                // Save hands the message's attachment to the presenter instead of going through
                // the download helpers.
                requirePresenter().openAttachment(attachment)
            }
        }
    }

    override fun refreshGallery() {
        // Mode 2 routes the action to deleteSelected; any other mode copies the selected text and
        // then clears the selection.
        if (selection.getSelectMode() == 2)
            deleteSelected()
        else {
            copyTextToClipboard()
            updateCurrentItem()
        }
    }

    fun setSelectionCount(count: Int) {
        // A count of zero hides the badge rather than showing 0.
        countView.visibility = if (count == 0) View.GONE else View.VISIBLE
        countView.text = count.toString()
    }

    fun applySelectionToolbar() {
        toolbar?.setNavigationIcon(R.drawable.ic_close_selection)
        toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        val colorRes = ContextCompat.getColor(this, R.color.colorCloseSelectionToolbar)
        toolbar?.overflowIcon?.setColorFilter(colorRes, PorterDuff.Mode.SRC_IN)
        countView.setTextColor(colorRes)
        navWord.apply { setText(R.string.close); setTextColor(colorRes); visibility = View.VISIBLE }
    }

    fun applyNormalToolbar() {
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_white)
        toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbarBgColor))
        toolbar?.overflowIcon?.setColorFilter(
            ContextCompat.getColor(this, R.color.toolbarIconColor),
            PorterDuff.Mode.SRC_IN
        )
        navWord.apply { setText(R.string.back); visibility = View.VISIBLE }
        // The word beside the back arrow copies the title's text colors so both match the normal
        // toolbar.
        toolbarTitle?.let { navWord.setTextColor(it.textColors) }
    }

    /**
     * Page types shown in the pager, one per tab.
     */
    abstract val pageItems: List<FragmentType>

    override fun onRestoreState(savedInstanceState: Bundle?) {
        toolbarTitle?.setText(R.string.gallery_title)

        val itemTypes = pageItems

        // Only the tab at index pageItems.size is removed, so exactly one tab is taken out when
        // there are fewer page types than tabs.
        if (itemTypes.size < tabLayout.tabCount) {
            tabLayout.removeTabAt(itemTypes.size)
        }

        adapter.setItems(itemTypes)
        pager.adapter = adapter
        // Keeps one page on each side of the current page alive.
        pager.offscreenPageLimit = 1
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.setScrollPosition(position, 0f, true)
                // Selecting the tab here fires onTabSelected, which sets currentItem to the
                // position the pager already shows.
                tabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Runs on every scroll callback, so swiping while messages are selected clears the
                // selection.
                onPageChanged()
            }
        })

        if (tabLayout.selectedTabPosition == 0) {
            // A listener added afterwards is not told about the tab that starts out selected, so
            // the first tab is tinted here.
            tintTabIcon(tabLayout.getTabAt(0))
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tintTabIcon(tab)

                pager.currentItem = tabLayout.selectedTabPosition
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Removing the filter returns the icon to its own colors; moving away from a tab
                // also clears any selection through onPageChanged.
                tab?.icon?.colorFilter = null

                onPageChanged()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tintTabIcon(tab)

                pager.currentItem = tabLayout.selectedTabPosition
            }
        })

        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Copied into a local so the attached check and release act on one reference.
                val mediaMenu = mediaMenu

                if (mediaMenu?.isAttached() == true) {
                    releaseMediaMenu()
                } else if (selection.getSelectMode() != 0) {
                    // With a selection active, back only clears it and the screen stays open.
                    updateCurrentItem()
                } else {
                    // The callback disables itself before dispatching again so the next handler or
                    // the default back behaviour runs instead of this one.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    fun tintTabIcon(tab: TabLayout.Tab?) {
        // The Long literal converted to Int is opaque black, and SRC_IN paints the icon's shape
        // entirely in it.
        tab?.icon?.setColorFilter(0xFF000000.toInt(), PorterDuff.Mode.SRC_IN)
    }

    override fun finishLoading() {
        // Posted to the main thread because it touches the dialog and toolbar views.
        postToMainThread {
            dismissProgressDialog()
            updateSelectionTitle()
        }
    }

    override fun sendAttachment(attachment: AttachmentItem) {
        selectedIds = listOf(attachment.host.msgLocalId)
        // The id stored in selectedIds is used when the picker result arrives in onActivityResult.
        Navigator.instance.startDirectoryPicker(this)
    }

    fun deleteMessages(delMessages: java.util.ArrayList<FileMessage>) {
        shareMessages(this, delMessages)
        // Clearing the selection waits 300 ms after the shareMessages call instead of running at
        // once.
        postToMainThreadDelayed({
            updateCurrentItem()
        }, 300L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Files are saved only for a successful result with data and the matching request code,
        // and only if sendAttachment stored ids first.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 10007) {
            selectedIds?.let {
                saveMessageFiles(data, it)
            }
        }
    }

    fun showDeleteDialog() {
        val dialog = DeleteMessagesDialog()

        // The tag DELETE is what onAttachFragment matches to attach the listener.
        dialog.showDialog(
            supportFragmentManager,
            "DELETE",
            R.string.dialog_delete_file_message,
            selection.allNotFailed()
        )
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Matching by tag also hands the listener to a dialog the fragment manager attaches again
        // after re-creation, when showDeleteDialog is not called.
        if (fragment.tag != null) {
            when (fragment.tag) {
                "DELETE" -> (fragment as DeleteMessagesDialog).setListener(
                    object : DeleteMessagesDialog.Listener {
                        override fun onResult(local: Boolean, iso: List<Int>?) {
                            // The confirmed delete uses the current selection; the id list given
                            // to onResult is not read.
                            val selectedMessages = selection.getAllSelected()

                            requirePresenter().updateSelection(local, selectedMessages)
                        }

                        override fun cancel() {
                            updateCurrentItem()
                        }
                    }
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val selectMode = selection.getSelectMode()
        val selectionCount = selection.getSelectionCount()

        if (selectMode != 0) {
            menuInflater.inflate(R.menu.gallery_select_mode, menu)
            menu?.findItem(R.id.action_delete_message)?.isVisible = true

            // With no first selection the menu keeps its inflated visibility, apart from delete,
            // which is already shown.
            val firstMessage = selection.getFirstSelection() ?: return true

            // Only a single selection in mode 2 is checked; otherwise forward is always shown.
            val showForward = if (selectMode == 2 && selectionCount == 1) {
                if (firstMessage.isOutgoing()) {
                    // An outgoing message needs an attachment and a status other than Sending.
                    firstMessage.attachment != null && firstMessage.status2 != MessageStatus.Sending
                } else {
                    (if (firstMessage.subType == MessageSubType.Sticker) {
                        firstMessage.isFileReadyToDownload && firstMessage.isFileReadyToOpen
                    } else {
                        firstMessage.isFileReadyToDownload || firstMessage.isFileReadyToOpen
                    }) && firstMessage.isFileReadyToOpen
                }
            } else {
                true
            }

            menu?.findItem(R.id.action_forward)?.isVisible = showForward
            menu?.findItem(R.id.action_share)?.isVisible = true
            menu?.findItem(R.id.action_to_message)?.isVisible = selectionCount == 1
            // Select all is offered only when two or more messages are selected.
            menu?.findItem(R.id.action_select_all)?.isVisible = selectionCount >= 2
        }

        return true
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // If app in Background.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            mediaMenu?.pause2()
        }
    }

    override fun onPause() {
        mediaMenu?.pause2()
        super.onPause()
    }

    override fun onDestroy() {
        mediaMenu?.hide()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Each read falls back to the value already held, so a missing key leaves the state
        // unchanged; the boolean falls back to false.
        viewState.setProgress(savedInstanceState.getInt(
            "MEDIA_VIEW_POSITION",
            viewState.getProgress()
        ))
        viewState.setMode(savedInstanceState.getInt(
            "MEDIA_VIEW_RESTORE_MESSAGE_ID",
            viewState.getMode()
        ))
        viewState.setCount(savedInstanceState.getInt(
            "MEDIA_VIEW_RESTORE_POSITION",
            viewState.getCount()
        ))
        viewState.setEnabled(
            savedInstanceState.getBoolean(
                "MEDIA_VIEW_RESTORE_PLAY"
            )
        )

        super.onRestoreInstanceState(savedInstanceState)
        // Progress and count both at -1 mean nothing was saved to reopen, so the viewer stays
        // closed.
        if (viewState.getProgress() == -1 && viewState.getCount() == -1) {
            return
        }
        // The viewer is reopened from the message id stored under the restore-message key, not
        // from a position.
        requirePresenter().openMediaViewer(messageLocalId = viewState.getMode())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Save the media view state only while this activity is on top.
        if (LockManager.getInstance().getTopActivity() == this) {
            // The keys here must match those read in onRestoreInstanceState.
            outState.putInt("MEDIA_VIEW_POSITION", viewState.getProgress())
            outState.putInt("MEDIA_VIEW_RESTORE_MESSAGE_ID", viewState.getMode())
            outState.putInt("MEDIA_VIEW_RESTORE_POSITION", viewState.getCount())
            outState.putBoolean("MEDIA_VIEW_RESTORE_PLAY", viewState.isReady())
        }

        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Goes through the dispatcher so the same back handling as the hardware key runs.
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.action_delete_message -> {
                showDeleteDialog()
                return true
            }

            R.id.action_forward -> {
                forwardSelected()
                return true
            }

            R.id.action_select_all -> {
                showProgressDialog()

                // Indexes the adapter's type list by the pager's page, so the event names the page
                // type on screen.
                val checkType = adapter.itemTypes[pager.currentItem]

                EventPoster.postFragmentShown(checkType)

                // The item is hidden at once; updateSelectionTitle later rebuilds the menu by
                // calling invalidateOptionsMenu.
                item.isVisible = false
                return true
            }

            R.id.action_share -> {
                refreshGallery()
                return true
            }

            R.id.action_to_message -> {
                openMessageInChat()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun showProgressDialog() {
        progressDialog = TitledProgressDialog().setTitle(getString(R.string.please_wait))
            .setSubTitle(null).showWithoutTag(supportFragmentManager).also {
                // Not cancelable, so it stays until dismissProgressDialog is called.
                it.isCancelable = false
            }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    fun forwardSelected() {
        val selectedIds = selection.getSelectedIds()

        // With nothing selected it returns before clearing the selection.
        if (CollectionUtils.isEmptyList(selectedIds)) return

        Navigator.instance.startShareMessages(this, ArrayList(selectedIds))

        updateCurrentItem()
    }

    fun openMessageInChat() {
        val firstMessage = selection.getFirstSelection()

        MediaMessages.updateMessage(firstMessage)
        // With no selection or no chat id the navigation gets -1, and the message id falls back to
        // -1 as well.
        val chatId = MediaMessages.getChatId(firstMessage) ?: -1

        Navigator.instance.startMessagingHighlight(this, chatId, firstMessage?.msgLocalId ?: -1)

        updateCurrentItem()
    }

    /**
     * Clear selection.
     */
    fun updateCurrentItem() {
        // The event names the current page's type; pages of other types are not told.
        val checkType = adapter.itemTypes[pager.currentItem]

        EventPoster.postFragmentHidden(checkType)
    }

    fun onPageChanged() {
        val selectionCount = selection.getSelectionCount()

        // Nothing is posted when no message is selected, so frequent scroll callbacks are cheap.
        if (selectionCount > 0) {
            updateCurrentItem()
        }
    }

    fun updateSelectionTitle() {
        val count = selection.getSelectionCount()

        setSelectionCount(count)

        // Zero selected restores the normal toolbar and title; any other count switches to the
        // selection look with an empty title beside the count badge.
        if (count == 0) {
            applyNormalToolbar()
            toolbarTitle?.setText(R.string.gallery_title)
        } else {
            applySelectionToolbar()
            toolbarTitle?.text = ""
        }

        // Forces onCreateOptionsMenu to run again so the menu follows the new selection mode and
        // count.
        invalidateOptionsMenu()
    }

    private fun deleteSelected() {
        val selectedMessages = selection.sortedFileMessages

        // When the presenter's check returns true, nothing more happens; otherwise the sorted
        // messages go to deleteMessages.
        if (requirePresenter().canDeleteSelection(selectedMessages)) return

        deleteMessages(selectedMessages)
    }

    fun copyTextToClipboard() {
        val selectedText = selection.buildSelectedText()

        // The toast is shown only when the copy helper reports success.
        if (AndroidUtilities.copySpannedTextToClipboard(selectedText))
            Toaster.showCopyToClipboardComplete()
    }

    private fun releaseMediaMenu() {
        mediaMenu?.let {
            // Hides the viewer before dropping the reference so the back handler treats it as
            // closed from then on.
            it.hide()

            mediaMenu = null
        }
    }
}
