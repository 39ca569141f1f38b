/*
 * Hosts a MessagingFragment, which holds the message list, and answers the presenter's ChatView
 * calls, mostly by passing them to the fragment as row notifications, scrolls and selection
 * changes. The activity itself runs the input row, in-chat search bar, mention suggestions, emoji
 * popup and attach sheet. Each intent, the first one and any later one, turns into a single
 * presenter openChat call. Input actions come back through MessageInputView.ActionsListener and go
 * to the presenter. Camera, picker, crop and calendar screens answer in onActivityResult, where a
 * picked date makes a send scheduled instead of immediate. pendingScheduleText carries a text from
 * onScheduleClicked to the calendar's result.
 */
package com.t1.android.view.activity.messaging

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.silarc.android.R
import com.vanniktech.emoji.EmojiPopup
import com.yalantis.ucrop.UCrop
import java.util.Date
import messenger.events.ExitEvent
import org.beldarex.VideoCrop
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.activity.BaseActivity
import app.activity.Navigator
import app.dialogs.DeleteMessagesDialog
import app.text.DialogHelper
import com.t1.android.view.widget.MessageInputView
import com.t1.android.view.widget.MessageSuggestionsListView
import com.t1.android.view.widget.message.MentionSpan
import core.suggestion.RecipientSuggestion
import com.t1.android.view.widget.panel.AttachSheetLayout
import sa.belvitro.PagedMessageSource
import sa.garranor.MediaUtils
import sa.garranor.StickerUtils
import sa.garranor.toggleEmojiPanel
import sa.emoji.Emoji
import sa.emoji.EmojiManager
import com.t1.android.App
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.SenderInfo
import sa.qc.SearchResult
import sa.scroll.Alignment
import sa.teldano.CallSession
import sa.xd.FileUtils
import sa.xd.consumePendingUri
import sa.zk.MediaViewer
import shared.core.Toaster

/**
 * The chat screen. Opened by Navigator.startMessaging* with "chat_local_id" and
 * "message_local_id" (-1 for none), and optionally "is_allow_move_back", "is_selected_message",
 * "message_highlight", "SEARCH_IN_CHAT_QUERY" and "PARENT_ACTIVITY". The message list lives in
 * MessagingFragment; this activity holds the toolbar, the in-chat search bar, the input and the
 * attach sheet, and is the presenter's ChatView.
 */
class MessagingActivity : BaseActivity<MessagingPresenter>(), ChatView, MessagingPresenter.InputView,
    MessageInputView.ActionsListener {

    override fun getLayoutId(): Int = R.layout.activity_messaging

    /**
     * Each view is looked up lazily on first use, so none may be touched before the layout is set.
     */
    private val messageInput: MessageInputView by lazy { findViewById(R.id.vChatInput) }
    private val attachSheet: AttachSheetLayout by lazy { findViewById(R.id.attachSheet) }
    private val searchBar: View by lazy { findViewById(R.id.vChatSearch) }
    private val searchInput: EditText by lazy { findViewById(R.id.etChatSearch) }
    private val titleView: TextView? by lazy { findViewById(R.id.toolbarTitle) }
    private val suggestions: MessageSuggestionsListView by lazy { findViewById(R.id.vSuggestions) }

    /**
     * The input row; refresh() redraws its buttons after the text changed from outside.
     */
    val decorator: MessageInputView
        get() = messageInput

    /**
     * Built anew each time the emoji panel opens, and dismissed by hideDialogs.
     */
    private var emojiPopup: EmojiPopup? = null
    /**
     * Non-null only while a viewer opened by openMediaViewer is on screen; its close callback sets
     * it back to null.
     */
    private var mediaViewer: MediaViewer? = null
    private var unreadCount = 0
    /**
     * Set by updateCounters and handed back by getMentionsCount.
     */
    private var mentionsCount = 0
    private var isAllowMoveBack = false

    /**
     * The text waiting for a date from CustomCalendarActivity.
     */
    private var pendingScheduleText: SpannedString? = null

    /**
     * Looks the fragment up again on every use and casts it, so it throws when the container is
     * empty or holds another fragment type.
     */
    private val fragment: MessagingFragment
        get() = supportFragmentManager.findFragmentById(R.id.messagingFragmentContainer) as MessagingFragment

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /** The screen works on its intent's chat: the top bar tells of that chat's pins. */
    override fun hasClientSession(): Boolean = true

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // With saved state the fragment manager restores the fragment, and a second one must not
        // be added; commitNow adds it at once, so the getter finds it before openFromIntent
        // reaches the presenter.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.messagingFragmentContainer, MessagingFragment())
                .commitNow()
        }
        attachSheet.attach(this)
        messageInput.setMessageInputViewActionsListener(this)
        messageInput.setInputMode(MessageInputView.InputMode.TEXT)
        // Suggestions are recomputed after every edit, including insertMention's own replace: that
        // leaves "@Name " ending in a space, so the list slides away.
        messageInput.editText.doAfterTextChanged { showMentions() }
        suggestions.listener = object : MessageSuggestionsListView.OnItemClickListener {
            override fun onItemClick(item: RecipientSuggestion) = insertMention(item)
        }
        // Only the keyboard's search action runs a search; returning false lets the editor handle
        // any other action itself.
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requirePresenter().search(searchInput.text.toString())
                true
            } else {
                false
            }
        }
        findViewById<View>(R.id.ivChatSearchClose).setOnClickListener { requirePresenter().hideSearch() }
        findViewById<View>(R.id.ivSelectionClose).setOnClickListener { clearSelection() }
        findViewById<View>(R.id.ivSelectionAgree).setOnClickListener { requirePresenter().agreeWith(true) }
        findViewById<View>(R.id.ivSelectionFavorite).setOnClickListener { requirePresenter().setFavorite(true) }
        findViewById<View>(R.id.ivSelectionPin).setOnClickListener { requirePresenter().setPinned(true) }
        // The dialog's message list is ignored; the presenter works from the current selection and
        // is told only whether to delete locally.
        findViewById<View>(R.id.ivSelectionDelete).setOnClickListener {
            DeleteMessagesDialog().setListener(object : DeleteMessagesDialog.Listener {
                override fun onResult(local: Boolean, messages: List<Int>?) = requirePresenter().confirmDelete(local)
            }).showDialog(supportFragmentManager, "DELETE_MESSAGES", R.string.msg_delete_selected)
        }
        // Read once per creation, so a later intent cannot change it.
        isAllowMoveBack = getIntentExtraOrDefault("is_allow_move_back", false)
        openFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of the intent see the new extras, not the ones the screen
        // first opened with.
        setIntent(intent)
        openFromIntent(intent)
    }

    private fun openFromIntent(intent: Intent) {
        // A missing id arrives as -1, which the presenter receives unchanged.
        val chatLocalId = intent.getIntExtra("chat_local_id", -1)
        val messageLocalId = intent.getIntExtra("message_local_id", -1)
        // Either extra asks for the target message to be highlighted.
        val highlight = intent.getBooleanExtra("message_highlight", false) ||
            intent.getBooleanExtra("is_selected_message", false)
        val query = intent.getStringExtra("SEARCH_IN_CHAT_QUERY")
        requirePresenter().openChat(chatLocalId, messageLocalId, highlight, query)
    }

    /**
     * The input's text is stored even when empty, so clearing the input before leaving also
     * empties the saved draft.
     */
    override fun onPause() {
        // The draft is kept with the chat when the screen goes away.
        requirePresenter().chat?.setDraftText(messageInput.getText())
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_search -> {
                requirePresenter().showSearch()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun navigateToMain() {
        // Screens opened with move-back return to the previous screen instead of the chat list.
        if (isAllowMoveBack) {
            finish()
        } else {
            super.navigateToMain()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // The camera wrote to the uri kept as pending when it was started.
            REQUEST_IMAGE_CAPTURE -> consumePendingUri()?.let { requirePresenter().handleSingleFile(it, MessagingPresenter.FileMode.IMAGE) }
            // Uses the pending uri first, and falls back to the uri the camera app returned.
            REQUEST_VIDEO_CAPTURE -> (consumePendingUri() ?: data?.data)?.let { requirePresenter().handleSingleFile(it, MessagingPresenter.FileMode.VIDEO) }
            // Several picked files come as clipData, in picking order, and a single file as data;
            // one uri goes to handleSingleFile, more become attachments, none does nothing.
            REQUEST_FILE_PICKER -> {
                val uris = ArrayList<Uri>()
                val clip = data?.clipData
                if (clip != null) {
                    for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
                } else {
                    data?.data?.let { uris.add(it) }
                }
                if (uris.size == 1) {
                    requirePresenter().handleSingleFile(uris[0])
                } else if (uris.isNotEmpty()) {
                    requirePresenter().addAttachments(uris)
                }
            }
            REQUEST_FILE_DESCRIPTION -> {
                // Without a stream uri there is nothing to send, and the result is dropped.
                val uri = data?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return
                val description = data.getStringExtra("description") ?: ""
                // The delay comes as epoch milliseconds, -1 or absent when none was chosen.
                val millis = data.getLongExtra("picked_date", -1L)
                // Only a positive value counts as a date, so both -1 and 0 mean send now.
                val date = if (millis > 0) Date(millis) else null
                // A chosen date wins over the file type: an image with a date is scheduled, not
                // sent through sendImage.
                if (date != null) {
                    requirePresenter().scheduleSend(uri, description, date)
                } else if (FileUtils.isImageUri(uri)) {
                    requirePresenter().sendImage(uri, description)
                } else {
                    requirePresenter().sendFile(uri, description)
                }
            }
            VideoCrop.REQUEST_CROP_VIDEO -> {
                val result = data?.getParcelableExtra<VideoCrop.CropVideoResult>("EXTRA_RESULT_CROP_VIDEO") ?: return
                // The cropped video is moved first, and the moved file is what is then sent or
                // scheduled.
                val video = MediaUtils.moveCroppedVideo(result)
                val date = result.date
                if (date != null) {
                    requirePresenter().scheduleVideo(video, result.description, date)
                } else {
                    requirePresenter().sendVideo(video, result.description)
                }
            }
            UCrop.REQUEST_CROP -> {
                // With no output uri the crop result is dropped; a missing description becomes an
                // empty string.
                val image = data?.let { UCrop.getOutput(it) } ?: return
                val description = UCrop.getOutputDescriptions(data) ?: ""
                val date = UCrop.getOutputDelayedTime(data)
                if (date != null) {
                    requirePresenter().scheduleSend(image, description, date)
                } else {
                    requirePresenter().sendImage(image, description)
                }
            }
            REQUEST_CUSTOM_CALENDAR -> {
                // A missing or non-Date extra ends handling before the pending text is touched.
                val date = data?.getSerializableExtra("SELECTED_DATE") as? Date ?: return
                val text = pendingScheduleText ?: return
                // The text is taken out of pending before the time check, so a rejected date
                // leaves it in the input but no longer waiting for a date.
                pendingScheduleText = null
                // after is strict: a date earlier than now is refused, and one exactly equal to
                // now goes through.
                if (Date().after(date)) {
                    Toaster.showToast(R.string.time_must_be_in_future)
                    return
                }
                requirePresenter().scheduleText(text, date)
                // The input is cleared only after the message has been handed over for scheduling.
                clearInput()
                decorator.refresh()
            }
        }
    }

    /**
     * Also drops a quote or edit banner and returns the input to plain text mode.
     */
    override fun clearInput() {
        messageInput.clear()
        messageInput.hideQuote()
        messageInput.setInputMode(MessageInputView.InputMode.TEXT)
    }

    override fun setInputText(text: SpannedString) {
        messageInput.setText(text)
    }

    override fun showKeyboard() {
        val editText = messageInput.editText
        editText.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun refreshInput() {
        decorator.refresh()
    }

    /**
     * The message text fills both the banner and the input; closing the banner later leads to
     * onQuoteClosed, which closes the editor while an edited message exists.
     */
    override fun showEditing(message: MessageItem) {
        messageInput.setInputMode(MessageInputView.InputMode.EDIT)
        messageInput.showQuote(getString(R.string.msg_editing), message.getSpannedText())
        messageInput.setText(message.getSpannedText())
    }

    override fun showAttachSheet() {
        attachSheet.show()
    }

    override fun hideAttachSheet() {
        attachSheet.dismiss()
    }

    /** In a group, "@" and the start of a name at the end of the input suggest the members. */
    private fun showMentions() {
        val text = messageInput.editText.text
        // The query is everything after the last '@': for "hi @an" it is "an", and members whose
        // names start with "an", ignoring case, are offered.
        val at = text.lastIndexOf('@')
        val query = if (at < 0) null else text.substring(at + 1)
        // Outside a group, with no '@', or once the query holds whitespace (as in "hi @an b") the
        // list hides.
        if (requirePresenter().chat?.isGroup != true || query == null || query.any { it.isWhitespace() }) {
            if (suggestions.isVisible) suggestions.slideDown()
            return
        }
        // Members with no display name never match.
        suggestions.showRecipients(requirePresenter().getRecipients().filter { it.displayName?.startsWith(query, true) == true })
    }

    private fun insertMention(item: RecipientSuggestion) {
        val text = messageInput.editText.text
        val at = text.lastIndexOf('@')
        if (at < 0) return
        val name = item.title ?: ""
        val mention = SpannableString("@$name")
        // The span keeps the subtitle without its leading '@' together with the name: subtitle
        // "@anna" and title "Anna" give text "@Anna" carrying "anna".
        mention.setSpan(MentionSpan(item.subtitle?.removePrefix("@") ?: "", name), 0, mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Everything from the last '@' to the end is replaced, so text typed after the query would
        // be lost; a space follows the mention.
        text.replace(at, text.length, TextUtils.concat(mention, " "))
    }

    /** The selection bar shows while messages are selected, with their count. */
    fun refreshSelectionBar() {
        val count = fragment.selection.getSelectionCount()
        findViewById<View>(R.id.vSelectionBar).isVisible = count > 0
        findViewById<TextView>(R.id.tvSelectionCount).text = count.toString()
    }

    /**
     * The library's popup lays out its category tabs once, when built: it is built anew for each
     * opening on the sticker packs ready now (toggleEmojiPanel installs the same ones again).
     */
    fun toggleEmoji() {
        // A new popup is built only while none is showing; a toggle while it is open reaches the
        // current popup, which closes it.
        if (emojiPopup?.isShowing != true) {
            EmojiManager.updateStickers(StickerUtils.buildStickerPackList())
            emojiPopup = EmojiPopup.Builder.fromRootView(findViewById(android.R.id.content))
                .setOnEmojiClickListener { _, emoji -> onEmojiPicked(emoji as Emoji) }
                .build(messageInput.editText)
        }
        emojiPopup?.toggleEmojiPanel()
    }

    /**
     * An emoji stays where the popup put it in the input; a sticker is taken out of it again and
     * sent as the favourite pack's sticker that it was made from.
     */
    private fun onEmojiPicked(emoji: Emoji) {
        val source = emoji.source ?: return
        val end = messageInput.editText.selectionEnd
        // The popup has just put the sticker's unicode before the cursor; with the cursor at 5 and
        // a two-char unicode, chars 3 to 5 are removed.
        messageInput.editText.text.delete(end - emoji.unicode.length, end)
        // wait_result_data blocks this thread until the favourite packs are read.
        val packs = App.getConfig().getRepository().getFaveManager().getFave().wait_result_data()
        // The sticker is found by pack name equal to the source type, then by sticker name; with
        // no match nothing is sent, and the text is already removed.
        packs.firstOrNull { it.name == source.type }?.stickers?.firstOrNull { it.name == source.name }
            ?.let { requirePresenter().sendSticker(it) }
    }

    // MessageInputView.ActionsListener

    override fun onSendClicked(text: SpannedString) {
        requirePresenter().sendText(text)
    }

    @SuppressLint("RestrictedApi")
    override fun onScheduleClicked(text: SpannedString) {
        val anchor = findViewById<View>(R.id.ivSend)
        // The menu hangs from the send button.
        val menu = PopupMenu(this, anchor)
        menu.inflate(R.menu.delay_message_dialog)
        // The delay menu's crop item is hidden here, since a text has nothing to crop.
        menu.menu.findItem(R.id.menu_crop)?.isVisible = false
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_hour -> {
                    // The one-hour item schedules at once with 1; the several-hours item lets the
                    // hour picker call the same kind of action.
                    ScheduleMessageAction(this, text).scheduleAt(1)
                    true
                }
                R.id.action_several_hours -> {
                    DialogHelper.showHourPicker(this, ScheduleMessageAction(this, text))
                    true
                }
                R.id.action_set_date -> {
                    // The text waits here until the calendar answers with REQUEST_CUSTOM_CALENDAR.
                    pendingScheduleText = text
                    Navigator.startCustomCalendar(this, null)
                    true
                }
                else -> false
            }
        }
        menu.show()
    }

    override fun onAttachClicked() {
        requirePresenter().showAttachments()
    }

    override fun onEmojiClicked() {
        toggleEmoji()
    }

    override fun onTyping() {
        requirePresenter().onTyping()
    }

    override fun onVoiceRecorded(filePath: String) {
        requirePresenter().sendVoice(filePath)
    }

    override fun onQuoteClosed() {
        // One banner serves both editing and quoting; which one is closed depends on whether the
        // presenter has an edited message.
        if (requirePresenter().getEditedMessage() != null) {
            requirePresenter().closeEditor()
        } else {
            requirePresenter().clearQuote()
        }
    }

    // ChatView

    override fun showMessageActions(message: MessageItem) {
        fragment.showMessageActions(message)
    }

    override fun showFile(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, contentResolver.getType(uri))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Any failure to start a viewer, such as no app for the type, ends in a toast rather than
        // a crash.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toaster.showToast(R.string.select_a_file)
        }
    }

    override fun showSenders(chat: HubConversation, senders: List<SenderInfo>) {
        // Names are joined with ", ", and a sender with no name adds an empty entry.
        toolbar?.subtitle = senders.joinToString(", ") { it.name ?: "" }
    }

    override fun showStatistics(statistics: HubConversation.MessageCounts) {
        // The subtitle reads texts over files: 12 texts and 3 files show "12 / 3".
        toolbar?.subtitle = "${statistics.texts} / ${statistics.files}"
    }

    override fun selectRemote(remoteId: String) {
        // Only messages already loaded in the fragment can be found by remote id.
        fragment.getMessages().firstOrNull { it.remoteId == remoteId }?.let { fragment.toggleSelection(it) }
    }

    override fun updateRemote(remoteId: String) {
        val index = fragment.getMessages().indexOfFirst { it.remoteId == remoteId }
        fragment.notifyItemChanged(index)
    }

    override fun showHubById(hubId: String) {
        Navigator.startMessagingForHub(this, hubId)
    }

    override fun updateCounters(unread: Int, mentionsCount: Int) {
        unreadCount = unread
        this.mentionsCount = mentionsCount
    }

    override fun removeFiles(files: List<Int>) {
        files.forEach { localId -> fragment.notifyRemoved(fragment.indexOfLocalId(localId)) }
    }

    override fun updateMessage(message: MessageItem, index: Int) {
        fragment.notifyItemChanged(index)
    }

    override fun setQuote(text: SpannedString, quote: MessageItem) {
        messageInput.showQuote(quote.getDisplayText() ?: "", text)
    }

    override fun getLastMessage(): MessageItem {
        // Position 0 serves as the last message; throws when the fragment has no message there.
        return fragment.getMessageAt(0) ?: throw NoSuchElementException("The chat has no messages")
    }

    override fun hideDialogs() {
        emojiPopup?.dismiss()
        mediaViewer?.hide()
        hideAttachSheet()
    }

    override fun replaceMessages(messages: List<MessageItem>) {
        fragment.notifyDataChanged()
    }

    override fun getInputText(): SpannedString = messageInput.getText()

    override fun getSelectedIds(): List<Int> = fragment.selection.getSelectedIds()

    override fun showHub(chat: HubConversation) {
        Navigator.startHubAction(this, chat.localId)
    }

    override fun scrollToTop() {
        fragment.scrollToTop()
    }

    override fun getScrollPosition(): Int = fragment.getScrollPosition()

    override fun setLocalChat(currentChatLocal: Boolean) {
        createTopbarNotification(currentChatLocal)
    }

    /** A message was pinned or unpinned (HubConversation posts ExitEvent for it): the top bar tells of the pins now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinsChanged(event: ExitEvent) = createTopbarNotification()

    override fun updateChat(chat: HubConversation?) {
        showChatHeader(chat)
    }

    override fun openMediaViewer(provider: PagedMessageSource, position: Int) {
        mediaViewer = MediaViewer(MessagingPackPlaybackState()).also {
            // A negative start position is clamped: -1 opens at 0.
            it.show(this, provider, maxOf(position, 0), null) {
                // The viewer is dropped once it closes itself.
                mediaViewer = null
            }
        }
    }

    override fun showChat(chat: HubConversation?) {
        // A null chat leaves the screen as it is.
        chat ?: return
        showChatHeader(chat)
        fragment.bindChat(chat)
        val draft = chat.getDraftText()
        // The saved draft fills the input only when it is empty, so text already typed is not
        // overwritten.
        if (!draft.isNullOrEmpty() && messageInput.getText().isEmpty()) {
            messageInput.setText(draft)
        }
    }

    override fun updateUnread(index: Int, message: MessageItem, unreadCount: Int, firstUnreadMessageIndex: Int) {
        this.unreadCount = unreadCount
        fragment.notifyItemChanged(index)
        // The first unread row is redrawn as well, but only when it is a different row, so one row
        // is not notified twice.
        if (firstUnreadMessageIndex != index) {
            fragment.notifyItemChanged(firstUnreadMessageIndex)
        }
    }

    override fun getHubName(): String = requirePresenter().chat?.displayName ?: ""

    override fun applyFilter(chat: HubConversation, favorites: Boolean, query: String) {
        Navigator.startChatSearch(this, chat, favorites, query)
    }

    override fun hideSearchBar() {
        searchBar.isVisible = false
        searchInput.setText("")
    }

    override fun resetScroll() {
        fragment.scrollToBottom()
    }

    override fun showChatSettings(chat: HubConversation) {
        Navigator.startHubAction(this, chat.localId)
    }

    override fun refreshDepends(message: MessageItem, index: Int, updateDepends: List<Int>) {
        fragment.notifyItemChanged(index)
        updateDepends.forEach { fragment.notifyItemChanged(it) }
    }

    override fun getSelectedMessages(): List<MessageItem> = fragment.selection.getAllSelected()

    override fun showCall(call: CallSession) {
        // The call screen gets the current chat's remote id, not anything from the call session
        // passed in.
        Navigator.startCall(this, requirePresenter().chat?.remoteId)
    }

    override fun showEmptyState() {
        fragment.showEmpty()
    }

    override fun clearSelection() {
        fragment.clearSelection()
    }

    override fun showChatDetails(chat: HubConversation?) {
        Navigator.openChat(this, chat)
    }

    override fun showChatInfo(chat: HubConversation?) {
        Navigator.openChat(this, chat)
    }

    override fun cropVideo(uri: Uri, mode: VideoCrop.Options.Mode) {
        // A uri without a path is passed as an empty string.
        MediaUtils.startVideoCrop(this, uri.path ?: "", mode)
    }

    override fun getMentionsCount(): Int = mentionsCount

    override fun markSelected(messages: List<Int>) {
        messages.forEach { localId ->
            val index = fragment.indexOfLocalId(localId)
            // Each local id is mapped to its position and the message there is toggled, in the
            // same way selectRemote toggles one.
            fragment.getMessageAt(index)?.let { fragment.toggleSelection(it) }
        }
    }

    override fun getMessages(): MutableList<MessageItem> = fragment.getMessages()

    override fun removeMessage(message: MessageItem) {
        // The row goes once the chat's list has dropped the message (MessagingFragment.onMessageUpdateEvent).
        message.getConversation().listCache.removeMessages(listOf(message.getMsgLocalId()), true, null)
    }

    override fun highlightSearch(result: SearchResult, position: Int, moveToFind: Boolean) {
        fragment.notifyItemChanged(position)
        if (moveToFind) {
            fragment.moveToPosition(position, Alignment.Type.CENTER)
        }
    }

    override fun showChatHeader(chat: HubConversation?) {
        chat ?: return
        val title = chat.displayName
        titleView?.text = title ?: ""
        // When the layout has no title view, the activity title is set instead.
        if (titleView == null) {
            setTitle(title)
        }
    }

    override fun moveToPosition(position: Int, alignType: Alignment.Type, isLastMessage: Boolean) {
        // For the last message the position and alignment are ignored, and the list goes to the
        // bottom.
        if (isLastMessage) {
            fragment.scrollToBottom()
        } else {
            fragment.moveToPosition(position, alignType)
        }
    }

    override fun clearMessages() {
        fragment.notifyDataChanged()
    }

    override fun updateRange(index: Int, size: Int) {
        fragment.notifyRange(index, size)
    }

    override fun showSearchBar() {
        searchBar.isVisible = true
        searchInput.requestFocus()
    }

    override fun openHub(chat: HubConversation) {
        Navigator.startMessagingForChat(this, chat)
    }

    /**
     * Only messages already loaded in the fragment are checked for an attachment still sending.
     */
    override fun hasPendingUploads(): Boolean = fragment.getMessages().any { it.isSendingAttachment() }

    override fun isSelectionMode(): Boolean = fragment.isSelectionMode()

    override fun refreshMessage(message: MessageItem, index: Int, isDataSourceChanged: Boolean) {
        if (isDataSourceChanged) {
            fragment.notifyDataChanged()
        } else {
            fragment.notifyItemChanged(index)
        }
    }

    override fun showChatMenu(chat: HubConversation) {
        invalidateOptionsMenu()
    }

    override fun insertMessage(message: MessageItem, index: Int) {
        fragment.notifyInserted(index)
    }

    override fun showHubInfo(chat: HubConversation) {
        Navigator.openChat(this, chat)
    }

    override fun isLoading(): Boolean = fragment.isLoading()

    /**
     * The search state is the bar's visibility itself, set by showSearchBar and hideSearchBar.
     */
    override fun isSearching(): Boolean = searchBar.isVisible

    override fun selectMessage(message: MessageItem) {
        fragment.highlight(message)
    }

    override fun cropImage(image: Uri, mode: UCrop.Options.Mode) {
        // The input's current text goes along with the image to the crop screen.
        MediaUtils.startImageCrop(this, image, mode, messageInput.getText().toString())
    }

    override fun getFirstMessage(): MessageItem {
        val count = fragment.itemCount()
        // The last position serves as the first message: with 20 items it is position 19; an empty
        // list asks for -1 and, given no message there, throws.
        return fragment.getMessageAt(count - 1) ?: throw NoSuchElementException("The chat has no messages")
    }

    override fun showResult(result: SearchResult, position: Int) {
        fragment.moveToPosition(position, Alignment.Type.CENTER)
    }

    /**
     * onActivityResult matches these codes in one when together with the crop libraries' codes,
     * and the first matching branch wins, so all must stay distinct.
     */
    companion object {
        const val REQUEST_IMAGE_CAPTURE = 10001
        const val REQUEST_FILE_PICKER = 10004
        const val REQUEST_VIDEO_CAPTURE = 10008
        const val REQUEST_FILE_DESCRIPTION = 10042
        const val REQUEST_CUSTOM_CALENDAR = 10046
    }
}
