/*
 * Runs the chat screen for one open chat and holds the screen state: the current quote, the
 * message being edited, the picked attach items, the search query and the last typing notice time.
 * openChat resolves the chat, resets quote and edit, and loads on a background thread before
 * positioning the list on the main thread. Sends go through the chat's actions; hub and message
 * changes run via runOnBackground and then redraw the affected row with postToMainThread. The
 * input part and the Context are reached by casting the view, so those calls do nothing when the
 * view does not implement them. Quote and edit exclude each other: setting one clears the other.
 */
package com.t1.android.view.activity.messaging

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.SpannedString
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.app.core.generated.MessagePinner
import com.app.core.generated.StickerPack
import com.app.core.generated.Sticker
import com.app.core.generated.VectorInt
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.model.MessagesModel
import com.t1.android.model.TextViewerModel
import com.t1.android.utils.log.LLog
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.Date
import javax.inject.Inject
import app.activity.BasePresenter2
import app.activity.Navigator
import org.beldarex.VideoCrop
import sa.ag.SourceSelection
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.RecipientItem
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.qc.Profile
import sa.scroll.Alignment
import sa.selnedor.TextFragmentInfo
import sa.xd.FileUtils
import shared.core.Toaster

/**
 * Opens one chat and runs what the chat screen asks: sending text, files, voice and stickers
 * (now or scheduled), replies and edits, message actions and the in-chat search. The view is the
 * MessagingActivity; the sends go through the chat's ChatMessageSender.
 */
class MessagingPresenterImpl : BasePresenter2<MessagesModel, ChatView>(), MessagingPresenter {

    /**
     * Injected fields are filled by injectDependencies through the app component.
     */
    @Inject
    lateinit var profile: Profile

    @Inject
    lateinit var messagePinner: MessagePinner

    /**
     * Written only by openChat.
     */
    override var chat: HubConversation? = null
        private set

    /**
     * The quote and the edited message are never both set by this class: replyToMessage clears the
     * edit, editMessage clears the quote, and openChat clears both.
     */
    private var quote: MessageItem? = null
    private var editedMessage: MessageItem? = null
    /**
     * Empty when no search is active; showFavorites reuses it as the filter text.
     */
    private var searchQuery = ""
    /**
     * Filled by updateSelection. While it is not empty, sendText sends the input as a caption of
     * these items; clearInput and attachSelected empty it.
     */
    private var selectedSources: List<SourceSelection> = emptyList()
    /**
     * Wall-clock millis of the last typing notice; starting at 0 lets the first onTyping send.
     */
    private var lastTypingSent = 0L

    /**
     * Null when the view is not an InputView, in which case every input?. call below is skipped.
     */
    private val input: MessagingPresenter.InputView?
        get() = view as? MessagingPresenter.InputView

    private val context: Context?
        get() = view as? Context

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun onDestroy() {
        super<BasePresenter2>.onDestroy()
        // The chat's draft is saved after the base class has finished its own teardown.
        chat?.saveDraft()
    }

    override fun openChat(chatLocalId: Int, messageLocalId: Int, highlight: Boolean, query: String?) {
        val found = profile.getHubs().getChatByLocalId(chatLocalId)
        // An unknown id is logged and, when the view is an Activity, the screen is closed.
        if (found == null) {
            LLog.e("No chat with local id %d", chatLocalId)
            (view as? Activity)?.finish()
            return
        }
        chat = found
        quote = null
        editedMessage = null
        view.showChat(found)
        view.setLocalChat(found.isLocal())
        runOnBackground {
            // Loads the hub and its newest page of messages the first time the chat is opened.
            found.markReadIfNeeded()
            found.tryMarkRead()
            postToMainThread {
                // If another openChat replaced the chat meanwhile, this stale result is dropped.
                if (chat != found) return@postToMainThread
                view.updateChat(found)
                view.updateCounters(found.getUnreadCount(), found.getMentionsCount2())
                // -1 means no target message; the list then goes to the first unread message or to
                // the bottom.
                if (messageLocalId != -1) {
                    scrollToMessage(messageLocalId)
                    if (highlight) selectMessage(messageLocalId)
                } else {
                    moveToFirst()
                }
                // The search starts after positioning, so an initial query filters the loaded
                // chat.
                if (!query.isNullOrEmpty()) {
                    search(query)
                }
            }
        }
    }

    override fun sendText(text: SpannedString) {
        val current = chat ?: return
        // Editing takes precedence over everything else. The text argument is not used here,
        // because finishEditing reads the input from the view.
        if (editedMessage != null) {
            finishEditing()
            return
        }
        if (selectedSources.isNotEmpty()) {
            // Text under the attach panel is the caption of the picked items. The panel goes with
            // its field and ticks; the chat's own input keeps its text.
            attachSelected(selectedSources, text.toString())
            input?.hideAttachSheet()
            return
        }
        val quoted = quote
        // After a send, the quote is dropped, the input and draft are cleared and the list returns
        // to the bottom; clearInput also empties the picked items and hides the sheet.
        if (quoted != null) {
            current.actions.sendQuotedText(text, quoted)
        } else {
            current.actions.sendText(text)
        }
        quote = null
        clearInput()
        clearDraft()
        view.resetScroll()
    }

    override fun onTyping() {
        val current = chat ?: return
        val now = System.currentTimeMillis()
        // At most one typing notice every few seconds.
        if (now - lastTypingSent < TYPING_INTERVAL_MS) return
        lastTypingSent = now
        current.actions.sendTyping()
    }

    override fun sendVoice(filePath: String) {
        chat?.actions?.sendVoiceFile(filePath)
        view.resetScroll()
    }

    override fun getQuote(): MessageItem? = quote

    override fun clearQuote() {
        quote = null
    }

    override fun getEditedMessage(): MessageItem? = editedMessage

    // MessagingScreen

    override fun editUri(uri: Uri, action: MessagingScreen.UriAction) {
        // SEND sends the file as is; EDIT routes it through the crop screens first.
        when (action) {
            MessagingScreen.UriAction.SEND -> sendFile(uri)
            MessagingScreen.UriAction.EDIT -> handleSingleFile(uri, MessagingPresenter.FileMode.EDIT)
        }
    }

    override fun updateSelection(selectedList: List<SourceSelection>) {
        selectedSources = selectedList
    }

    // MessagingView

    override fun clearDraft() {
        chat?.setDraftText(SpannedString(""))
    }

    override fun hideProgress() {
        // The list the view already holds is resubmitted to it.
        view.replaceMessages(view.getMessages())
    }

    override fun deleteMessage(localId: Int, isLocalDelete: Boolean) {
        val current = chat ?: return
        runOnBackground {
            // The hub takes a vector of ids, filled here with the single id. The local and remote
            // deletes are separate hub calls and run off the main thread.
            val ids = VectorInt()
            ids.add(localId)
            if (isLocalDelete) {
                current.getHub().delete_messages_local(ids)
            } else {
                current.getHub().delete_messages(ids)
            }
        }
    }

    override fun showDraft(message: SpannedString) {
        input?.setInputText(message)
    }

    override fun scrollToBottom() {
        view.resetScroll()
    }

    override fun showNoData() {
        view.showEmptyState()
    }

    override fun clearInput() {
        // Clears three things: the input text, the picked attach items and the attach sheet.
        input?.clearInput()
        selectedSources = emptyList()
        input?.hideAttachSheet()
    }

    override fun markFavorite(chatMessage: MessageItem, favorite: Boolean) {
        // The change is made off the main thread; the message's row is redrawn afterwards.
        runOnBackground {
            chatMessage.setFavorite(favorite)
            postToMainThread { refreshOne(chatMessage) }
        }
    }

    private fun refreshOne(message: MessageItem) {
        // The row is found by local id among the view's messages; an unlisted message is not
        // redrawn.
        val index = view.getMessages().indexOfFirst { it.getMsgLocalId() == message.getMsgLocalId() }
        if (index != -1) {
            view.updateMessage(message, index)
        }
    }

    override fun updatePins(clearPins: Boolean) {
        val pinned = view.getMessages().filter { it.isPinned2() }
        // With clearPins and at least one pinned listed message, all of them are unpinned in the
        // background before the list is redrawn; otherwise the list is only redrawn.
        if (clearPins && pinned.isNotEmpty()) {
            runOnBackground {
                pinned.forEach { messagePinner.unpin(it.getMessage()) }
                postToMainThread { view.replaceMessages(view.getMessages()) }
            }
        } else {
            view.replaceMessages(view.getMessages())
        }
    }

    override fun handleSingleFile(uri: Uri, mode: MessagingPresenter.FileMode) {
        when (mode) {
            MessagingPresenter.FileMode.SEND -> sendFile(uri)
            // Captured photos and videos get a caption (and maybe a delay) first.
            MessagingPresenter.FileMode.IMAGE,
            MessagingPresenter.FileMode.VIDEO -> context?.let { Navigator.startFileDescription(it, uri) }
            MessagingPresenter.FileMode.EDIT -> {
                // The MIME type comes from the content resolver, falling back to the URI text when
                // none is known. "video/mp4" goes to the video cropper; any type without "video"
                // goes to the image cropper.
                val mime = context?.contentResolver?.getType(uri) ?: uri.toString()
                if (mime.contains("video")) {
                    view.cropVideo(uri, VideoCrop.Options.Mode.SEND)
                } else {
                    view.cropImage(uri, UCrop.Options.Mode.SEND)
                }
            }
        }
    }

    override fun confirmDelete(isLocalDelete: Boolean) {
        val current = chat ?: return
        val selected = view.getSelectedMessages()
        // An empty selection deletes nothing and leaves the selection as it is.
        if (selected.isEmpty()) return
        // The second argument is the negation of isLocalDelete, so a local delete passes false.
        current.deleteMessagesAsync(selected, !isLocalDelete)
        view.clearSelection()
    }

    /**
     * Jumps to the first unread message, or to the newest one when all are read.
     */
    override fun moveToFirst() {
        val current = chat ?: return
        val firstUnread = current.getFirstUnreadMessage()
        // With no unread message, or one that is not loaded into the view, the list goes to the
        // bottom; otherwise the first unread row is aligned to the top.
        if (firstUnread == null) {
            view.resetScroll()
            return
        }
        val index = view.getMessages().indexOfFirst { it.getMsgLocalId() == firstUnread.get_local_id() }
        if (index == -1) {
            view.resetScroll()
        } else {
            view.moveToPosition(index, Alignment.Type.TOP)
        }
    }

    override fun addAttachments(uris: List<Uri>) {
        // Each URI is sent as its own file message.
        uris.forEach { sendFile(it) }
    }

    override fun selectMessage(localId: Int) {
        // Only a loaded message can be selected; an unknown id does nothing.
        view.getMessages().firstOrNull { it.getMsgLocalId() == localId }?.let { view.selectMessage(it) }
    }

    override fun removeRemote(remoteId: String) {
        view.getMessages().firstOrNull { it.getRemoteId() == remoteId }?.let { view.removeMessage(it) }
    }

    override fun refreshMessages() {
        // The chat rebuilds its list before the view is redrawn from what it holds.
        chat?.refreshList()
        view.replaceMessages(view.getMessages())
    }

    /**
     * Falls back to empty text when no chat is open.
     */
    override fun getDraftText(): SpannedString = chat?.getDraftText() ?: SpannedString("")

    override fun hideMenu() {
        view.hideDialogs()
    }

    override fun showAttachments() {
        input?.showAttachSheet()
    }

    override fun answerMessage(chatMessage: MessageItem, agree: Boolean) {
        runOnBackground {
            // The answer is recorded off the main thread, then the row is redrawn.
            chatMessage.answerAgreement(agree)
            postToMainThread { refreshOne(chatMessage) }
        }
    }

    override fun hideSearch() {
        searchQuery = ""
        // -1 marks no current search hit.
        model.currentSearchItem = -1
        view.hideSearchBar()
    }

    override fun agreeWith(agree: Boolean) {
        // Only the first selected message is answered, yet the whole selection is cleared.
        view.getSelectedMessages().firstOrNull()?.let { answerMessage(it, agree) }
        view.clearSelection()
    }

    override fun setFavorite(favorite: Boolean) {
        // Each selected message is changed on its own background task.
        view.getSelectedMessages().forEach { markFavorite(it, favorite) }
        view.clearSelection()
    }

    override fun showFavorites(favorites: Boolean) {
        val current = chat ?: return
        view.applyFilter(current, favorites, searchQuery)
    }

    override fun getSearchQuery(): String = searchQuery

    override fun refreshHeader() {
        view.showChatHeader(chat)
    }

    override fun refreshInput() {
        input?.refreshInput()
    }

    override fun attachSelected(selectedMedia: List<SourceSelection>, caption: String) {
        // Image URIs are sent as images and other URIs as files, each with the same caption.
        // Contacts are gathered by remote id and shared in one background call, without the
        // caption.
        val current = chat ?: return
        val contacts = ArrayList<String>()
        selectedMedia.forEach { selection ->
            when (selection) {
                is SourceSelection.UriSelection -> if (FileUtils.isImageUri(selection.uri)) current.actions.sendImage(selection.uri, caption)
                    else current.actions.sendFile(selection.uri, caption)
                is SourceSelection.NameSelection -> contacts.add(selection.remoteId)
            }
        }
        if (contacts.isNotEmpty()) {
            runOnBackground { current.shareContacts(contacts) }
        }
        selectedSources = emptyList()
        view.resetScroll()
    }

    /**
     * The in-chat search runs in the search screen restricted to this chat.
     */
    override fun search(query: String) {
        val current = chat ?: return
        // The query is stored even when blank, but only a non-blank query filters the view.
        searchQuery = query
        if (query.isBlank()) return
        view.applyFilter(current, false, query)
    }

    override fun scrollToMessage(targetMessageId: Int) {
        val index = view.getMessages().indexOfFirst { it.getMsgLocalId() == targetMessageId }
        // A message outside the loaded rows is only logged.
        if (index == -1) {
            LLog.d("Message %d is not loaded", targetMessageId)
            return
        }
        // The row index is recorded as the current search hit before the row is centred.
        model.currentSearchItem = index
        view.moveToPosition(index, Alignment.Type.CENTER)
    }

    override fun showMenu() {
        chat?.let { view.showChatMenu(it) }
    }

    override fun pinMessage(chatMessage: MessageItem, pin: Boolean) {
        runOnBackground {
            // The pin change runs off the main thread, then the row is redrawn.
            if (pin) {
                messagePinner.pin(chatMessage.getMessage())
            } else {
                messagePinner.unpin(chatMessage.getMessage())
            }
            postToMainThread { refreshOne(chatMessage) }
        }
    }

    override fun showKeyboard() {
        input?.showKeyboard()
    }

    override fun sendFile(uri: Uri, description: String, delay: Date?) {
        // A null delay sends at once; a date schedules the file.
        chat?.actions?.sendFile(uri, description, delay)
        view.resetScroll()
    }

    override fun showTextFragment(fragment: TextFragmentInfo) {
        val current = chat ?: return
        val ctx = context ?: return
        // Missing display name or remote id become empty strings for the viewer.
        Navigator.startTextViewer(ctx, TextViewerModel(fragment.text, current.getDisplayName() ?: "", current.getRemoteId() ?: "", ""))
    }

    override fun refreshList() {
        view.replaceMessages(view.getMessages())
    }

    override fun openPicker() {
        (view as? Activity)?.let { Navigator.startFilePicker(it) }
    }

    override fun mediaViewer(message: MessageItem?, restoreMessageLocalId: Int) {
        val current = chat ?: return
        // The target is the given message, else the loaded message with restoreMessageLocalId;
        // nothing opens if neither exists or the chat has no media provider for it.
        val target = message ?: view.getMessages().firstOrNull { it.getMsgLocalId() == restoreMessageLocalId } ?: return
        val provider = current.getMediaProvider(target) ?: return
        view.openMediaViewer(provider, provider.indexOfMessage(target))
    }

    override fun scheduleVideo(uri: Uri, description: String, delay: Date) {
        // Unlike the immediate sends, scheduling leaves the scroll position alone.
        chat?.actions?.sendFile(uri, description, delay)
    }

    override fun showSearch() {
        view.showSearchBar()
    }

    /**
     * The sticker is sent from the favourite pack that holds it.
     */
    override fun sendSticker(sticker: Sticker) {
        val current = chat ?: return
        runOnBackground {
            // The favourite packs are awaited on this background thread.
            val packs = App.getConfig().getRepository().getFaveManager().getFave().wait_result_data()
            var packId: String? = null
            // The first pack holding a sticker with the same id supplies the pack id; null entries
            // are skipped.
            for (i in 0 until packs.size) {
                val pack: StickerPack = packs[i] ?: continue
                if (pack.getStickers().any { it.getId() == sticker.getId() }) {
                    packId = pack.getId()
                    break
                }
            }
            // A sticker found in no favourite pack is logged and not sent.
            if (packId == null) {
                LLog.e("No pack holds sticker %s", sticker.getId())
                return@runOnBackground
            }
            current.getHub().newStickerMessage(packId, sticker.getId())
            postToMainThread { view.resetScroll() }
        }
    }

    override fun replyToMessage(message: MessageItem) {
        // Replying cancels any edit, and the quote shows above the input with the keyboard opened.
        editedMessage = null
        quote = message
        view.setQuote(message.getSpannedText(), message)
        input?.showKeyboard()
    }

    override fun setText(text: SpannedString) {
        input?.setInputText(text)
    }

    override fun editMessage(message: MessageItem) {
        // Editing cancels any quote.
        quote = null
        editedMessage = message
        input?.showEditing(message)
        input?.showKeyboard()
    }

    override fun setPinned(pin: Boolean) {
        // Each selected message gets its own background pin task.
        view.getSelectedMessages().forEach { pinMessage(it, pin) }
        view.clearSelection()
    }

    override fun showPinsDialog() {
        val current = chat ?: return
        context?.let { Navigator.startPins(it, current.getLocalId()) }
    }

    override fun closeEditor() {
        editedMessage = null
        // Only the edit state and input text are cleared; the picked items and sheet are
        // untouched.
        input?.clearInput()
    }

    override fun notifyDataChanged() {
        view.replaceMessages(view.getMessages())
    }

    override fun sendVideo(uri: Uri, description: String) {
        chat?.actions?.sendFile(uri, description)
        view.resetScroll()
    }

    override fun finishEditing() {
        val current = chat ?: return
        val edited = editedMessage ?: return
        // The new text is read from the view's input, not passed in.
        current.actions.editText(view.getInputText(), edited)
        closeEditor()
    }

    override fun scheduleSend(uri: Uri, description: String, delay: Date) {
        // Images are scheduled as images and everything else as files.
        if (FileUtils.isImageUri(uri)) chat?.actions?.sendImage(uri, description, delay) else sendFile(uri, description, delay)
    }

    override fun openFile(path: String) {
        // A path starting with "/" becomes a file URI; anything else, such as a content URI
        // string, is parsed as is.
        val uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
        view.showFile(uri)
    }

    /**
     * Forwards the selected messages to the chats with these remote ids.
     */
    override fun shareToRemote(remoteIds: List<String>) {
        val ids = ArrayList(view.getSelectedIds())
        // Remote ids with no known chat are dropped.
        val chats = remoteIds.mapNotNull { profile.getHubs().findChatByRemoteId(it) }
        // With no target chat or no selected ids nothing is sent and the selection is kept.
        if (chats.isEmpty() || ids.isEmpty()) return
        runOnBackground { profile.getSendQueue().sender.forwardMessages(chats, ids) }
        view.clearSelection()
    }

    override fun call() {
        val current = chat ?: return
        context?.let { Navigator.startCall(it, current.getRemoteId()) }
    }

    override fun canDelete(chatMessage: MessageItem): Boolean {
        val current = chat ?: return false
        // Deleted messages never qualify. Otherwise an own message can always be deleted, and
        // someone else's only when the user owns the chat or the chat is private.
        return !chatMessage.isDeleted() && (chatMessage.isOutgoing() || current.isOwner() || current.isPrivate())
    }

    override fun showDraftSaved() {
        Toaster.showToast(R.string.msg_draft_saved)
    }

    override fun deleteMessages(message: List<MessageItem>) {
        val current = chat ?: return
        if (message.isEmpty()) return
        // Messages of others, or in local chats, can only be removed on this device.
        val localOnly = current.isLocal() || message.any { !it.isOutgoing() }
        current.deleteMessagesAsync(message, !localOnly)
        // Rows leave the view at once, without waiting for the delete to finish.
        message.forEach { view.removeMessage(it) }
    }

    override fun sendImage(uri: Uri, description: String) {
        chat?.actions?.sendImage(uri, description)
        view.resetScroll()
    }

    override fun getRecipients(): List<RecipientItem> {
        // Contacts without a peer are skipped; an empty list is returned when no chat is open.
        return chat?.getContacts()?.mapNotNull { it.peer } ?: emptyList()
    }

    override fun scheduleText(text: SpannedString, delay: Date) {
        val current = chat ?: return
        val quoted = quote
        // The quote is consumed and the draft cleared, but the input text stays and the scroll
        // position is left alone.
        if (quoted != null) {
            current.actions.sendQuotedTextWithDelay(text, quoted, delay)
        } else {
            current.actions.sendTextWithDelay(text, delay)
        }
        quote = null
        clearDraft()
    }

    /**
     * Content committed by the keyboard opens the caption screen before it is sent.
     */
    override fun showMedia(image: InputContentInfoCompat) {
        // The committed content's URI goes to the caption screen like a captured photo.
        context?.let { Navigator.startFileDescription(it, image.contentUri) }
    }

    override fun showEmpty() {
        view.showEmptyState()
    }

    companion object {
        /**
         * Minimum gap between typing notices, in milliseconds.
         */
        private const val TYPING_INTERVAL_MS = 3000L
    }
}
