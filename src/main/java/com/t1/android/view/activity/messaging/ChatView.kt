/*
 * Declares what a chat screen offers its presenter: chat and hub headers, index-based edits to the
 * message list, selection, search highlighting, counters, media viewing, cropping and calls. Query
 * methods such as getMessages, getSelectedIds, getScrollPosition, isLoading and isSearching let
 * the caller read the view's state before it decides what to change. Only signatures are declared
 * here.
 */
package com.t1.android.view.activity.messaging

import android.net.Uri
import android.text.SpannedString
import com.yalantis.ucrop.UCrop
import org.beldarex.VideoCrop
import app.activity.PresenterView
import sa.teldano.CallSession
import sa.qc.SearchResult
import sa.belvitro.PagedMessageSource
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.SenderInfo
import sa.scroll.Alignment

interface ChatView : PresenterView {
    fun showMessageActions(message: MessageItem)
    fun showFile(uri: Uri)
    fun showSenders(chat: HubConversation, senders: List<SenderInfo>)
    fun showStatistics(statistics: HubConversation.MessageCounts)
    fun selectRemote(remoteId: String)
    fun updateRemote(remoteId: String)
    fun showHubById(hubId: String)
    fun updateCounters(unread: Int, mentionsCount: Int)
    fun removeFiles(files: List<Int>)

    fun updateMessage(message: MessageItem, index: Int)
    fun setQuote(text: SpannedString, quote: MessageItem)
    fun getLastMessage(): MessageItem
    fun hideDialogs()
    fun replaceMessages(messages: List<MessageItem>)
    fun getInputText(): SpannedString
    fun getSelectedIds(): List<Int>
    fun showHub(chat: HubConversation)
    fun scrollToTop()
    fun getScrollPosition(): Int
    fun setLocalChat(currentChatLocal: Boolean)
    fun updateChat(chat: HubConversation?)
    /**
     * position can be left out, in which case it is -1.
     */
    fun openMediaViewer(provider: PagedMessageSource, position: Int = -1)
    fun showChat(chat: HubConversation?)
    /**
     * Takes the message's list index together with the unread total and the index of the first
     * unread message.
     */
    fun updateUnread(index: Int, message: MessageItem, unreadCount: Int, firstUnreadMessageIndex: Int)

    fun getHubName(): String
    fun applyFilter(chat: HubConversation, favorites: Boolean, query: String)
    fun hideSearchBar()
    fun resetScroll()
    fun showChatSettings(chat: HubConversation)
    /**
     * Besides the message and its index, takes a list of further indexes.
     */
    fun refreshDepends(message: MessageItem, index: Int, updateDepends: List<Int>)
    fun getSelectedMessages(): List<MessageItem>
    fun showCall(call: CallSession)
    fun showEmptyState()
    fun clearSelection()
    fun showChatDetails(chat: HubConversation?)
    fun showChatInfo(chat: HubConversation?)
    fun cropVideo(uri: Uri, mode: VideoCrop.Options.Mode)
    fun getMentionsCount(): Int
    fun markSelected(messages: List<Int>)
    fun getMessages(): MutableList<MessageItem>
    fun removeMessage(message: MessageItem)
    fun highlightSearch(result: SearchResult, position: Int, moveToFind: Boolean)
    fun showChatHeader(chat: HubConversation?)
    /**
     * alignType must always be passed. position defaults to 0 and isLastMessage to false.
     */
    fun moveToPosition(position: Int = 0, alignType: Alignment.Type, isLastMessage: Boolean = false)
    fun clearMessages()
    /**
     * Takes a start index and a size rather than single messages.
     */
    fun updateRange(index: Int, size: Int)
    fun showSearchBar()
    fun openHub(chat: HubConversation)
    fun hasPendingUploads(): Boolean
    fun isSelectionMode(): Boolean
    /**
     * Like updateMessage, but carries an extra flag saying whether the data source changed.
     */
    fun refreshMessage(message: MessageItem, index: Int, isDataSourceChanged: Boolean)
    fun showChatMenu(chat: HubConversation)
    fun insertMessage(message: MessageItem, index: Int)
    fun showHubInfo(chat: HubConversation)
    fun isLoading(): Boolean
    fun isSearching(): Boolean
    fun selectMessage(message: MessageItem)
    fun cropImage(image: Uri, mode: UCrop.Options.Mode)
    fun getFirstMessage(): MessageItem
    fun showResult(result: SearchResult, position: Int)
}
