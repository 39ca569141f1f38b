/*
 * Lists the actions the messaging screen's presenter offers its view: sending, scheduling and
 * editing messages, drafts, attachments, search, pins, favourites, deletion and navigation. Only
 * signatures are declared here. Several methods have defaulted parameters, so callers can leave
 * those arguments out.
 */
package com.t1.android.view.activity.messaging

import android.net.Uri
import android.text.SpannedString
import com.app.core.generated.Sticker
import app.activity.BasePresenter
import androidx.core.view.inputmethod.InputContentInfoCompat as MediaInfo
import sa.lanbetec.MessageItem
import sa.lanbetec.RecipientItem
import sa.ag.SourceSelection
import sa.selnedor.TextFragmentInfo
import java.util.Date

interface MessagingView : BasePresenter {

    fun clearDraft()

    fun hideProgress()

    /**
     * Takes one local id, unlike deleteMessages, which takes whole MessageItem objects.
     */
    fun deleteMessage(localId: Int, isLocalDelete: Boolean)

    fun showDraft(message: SpannedString)

    fun scrollToBottom()

    fun showNoData()

    fun clearInput()

    fun markFavorite(chatMessage: MessageItem, favorite: Boolean)

    fun updatePins(clearPins: Boolean)

    /**
     * A file passed without a mode is handled as FileMode.SEND.
     */
    fun handleSingleFile(uri: Uri, mode: MessagingPresenter.FileMode = MessagingPresenter.FileMode.SEND)

    fun confirmDelete(isLocalDelete: Boolean)

    fun moveToFirst()

    fun addAttachments(uris: List<Uri>)

    fun selectMessage(localId: Int)

    fun removeRemote(remoteId: String)

    fun refreshMessages()

    fun getDraftText(): SpannedString

    fun hideMenu()

    fun showAttachments()

    fun answerMessage(chatMessage: MessageItem, agree: Boolean)

    fun hideSearch()

    fun agreeWith(agree: Boolean)

    fun setFavorite(favorite: Boolean)

    fun showFavorites(favorites: Boolean)

    fun getSearchQuery(): String

    fun refreshHeader()

    fun refreshInput()

    fun attachSelected(selectedMedia: List<SourceSelection>, caption: String)

    fun search(query: String)

    fun scrollToMessage(targetMessageId: Int)

    fun showMenu()

    fun pinMessage(chatMessage: MessageItem, pin: Boolean)

    fun showKeyboard()

    /**
     * delay is nullable and defaults to null, while scheduleSend, scheduleVideo and scheduleText
     * each require a Date.
     */
    fun sendFile(uri: Uri, description: String = "", delay: Date? = null)

    fun showTextFragment(fragment: TextFragmentInfo)

    fun refreshList()

    fun openPicker()

    /**
     * Both parameters are optional: the message defaults to null and the local id to restore
     * defaults to -1.
     */
    fun mediaViewer(message: MessageItem? = null, restoreMessageLocalId: Int = -1)

    fun scheduleVideo(uri: Uri, description: String, delay: Date)

    fun showSearch()

    fun sendSticker(sticker: Sticker)

    fun replyToMessage(message: MessageItem)

    fun setText(text: SpannedString)

    fun editMessage(message: MessageItem)

    fun setPinned(pin: Boolean)

    fun showPinsDialog()

    fun closeEditor()

    fun notifyDataChanged()

    fun sendVideo(uri: Uri, description: String = "")

    fun finishEditing()

    fun scheduleSend(uri: Uri, description: String, delay: Date)

    fun openFile(path: String)

    fun shareToRemote(remoteIds: List<String>)

    fun call()

    fun canDelete(chatMessage: MessageItem): Boolean

    fun showDraftSaved()

    fun deleteMessages(message: List<MessageItem>)

    fun sendImage(uri: Uri, description: String = "")

    fun getRecipients(): List<RecipientItem>

    fun scheduleText(text: SpannedString, delay: Date)

    fun showMedia(image: MediaInfo)

    fun showEmpty()
}
