package com.t1.android.view.activity.messaging.delayed.edit

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.silarc.android.R
import java.util.Date
import app.activity.BaseActivity
import app.activity.Navigator
import messenger.delayed.DelayedMessageEditPresenterContract
import messenger.delayed.DelayedMessageEditView
import sa.beldelix.DateUtils
import sa.belvitro.LinkPreviewData
import sa.lanbetec.AttachmentItem
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.QuotePreview
import shared.core.Toaster

/**
 * Edits one delayed (scheduled) message: its chat, time, text, link, attachment and quote. Opened
 * by Navigator.startEditDelayedMessage with "message_local_id". Save reschedules it with the
 * changes, send now sends it at once.
 */
class DelayedMessageEditActivity : BaseActivity<DelayedMessageEditPresenterContract>(), DelayedMessageEditView {

    override fun getLayoutId(): Int = R.layout.activity_delayed_message_edit

    private val chatName: TextView by lazy { findViewById(R.id.tvDelayedChat) }
    private val timeView: TextView by lazy { findViewById(R.id.tvDelayedTime) }
    private val textInput: EditText by lazy { findViewById(R.id.etDelayedText) }
    private val linkView: TextView by lazy { findViewById(R.id.tvDelayedLink) }
    private val linkTitle: TextView by lazy { findViewById(R.id.tvDelayedLinkTitle) }
    private val linkDescription: TextView by lazy { findViewById(R.id.tvDelayedLinkDescription) }
    private val attachmentBar: View by lazy { findViewById(R.id.vDelayedAttachment) }
    private val attachmentName: TextView by lazy { findViewById(R.id.tvDelayedAttachment) }
    private val quoteBar: View by lazy { findViewById(R.id.vDelayedQuote) }
    private val quoteAuthor: TextView by lazy { findViewById(R.id.tvDelayedQuoteAuthor) }
    private val quoteText: TextView by lazy { findViewById(R.id.tvDelayedQuoteText) }
    private val saveButton: Button by lazy { findViewById(R.id.btnDelayedSave) }
    private val sendNowButton: Button by lazy { findViewById(R.id.btnDelayedSendNow) }

    /**
     * Set while the presenter writes the text, so the watcher does not report it back as an edit.
     */
    private var settingText = false

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.action_delayed_messages)
        chatName.setOnClickListener { Navigator.startSelectChat(this) }
        timeView.setOnClickListener { Navigator.startCustomCalendar(this, requirePresenter().messageTime) }
        findViewById<ImageView>(R.id.ivDelayedAttachmentRemove).setOnClickListener {
            requirePresenter().onAttachmentRemoved()
            markAttachmentRemoved()
        }
        findViewById<ImageView>(R.id.ivDelayedQuoteRemove).setOnClickListener {
            requirePresenter().onQuoteRemoved()
            markQuoteRemoved()
        }
        saveButton.setOnClickListener { requirePresenter().sendMessage(false) }
        sendNowButton.setOnClickListener { requirePresenter().onSendClicked() }
        findViewById<Button>(R.id.btnDelayedDelete).setOnClickListener { requirePresenter().remove() }
        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!settingText) {
                    requirePresenter().setText(SpannedString(s ?: ""))
                }
            }
        })
        setChangesVisible(false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_SELECT_CHAT -> {
                val chatLocalId = data.getIntExtra("chat_local_id", -1)
                if (chatLocalId != -1) requirePresenter().onChatSelected(chatLocalId)
            }
            REQUEST_CUSTOM_CALENDAR -> {
                val date = data.getSerializableExtra("SELECTED_DATE") as? Date ?: return
                requirePresenter().setMessageTime(date)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Leaving without saving keeps the message as it was; remove() deletes it.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showChat(chat: HubConversation) {
        chatName.text = chat.getDisplayName()
    }

    override fun getMessageId(): Int = intent.getIntExtra("message_local_id", -1)

    override fun setChangesVisible(isVisible: Boolean) {
        saveButton.isEnabled = isVisible
    }

    override fun showMessageTime(timeMillis: Date?) {
        timeView.text = timeMillis?.let { DateUtils.formatLongDate(it) + " " + DateUtils.formatShortTime(it) } ?: ""
    }

    override fun showAttachment(attachment: AttachmentItem, date: Date) {
        attachmentBar.isVisible = true
        attachmentName.text = attachment.getFileName()
    }

    override fun showLinkPreview(linkPreviewData: LinkPreviewData?) {
        val data = linkPreviewData
        linkTitle.isVisible = data != null
        linkDescription.isVisible = data != null
        if (data != null) {
            linkTitle.text = data.title()
            linkDescription.text = data.description()
        }
    }

    override fun updateLink(link: String?, id: String?) {
        linkView.isVisible = !link.isNullOrEmpty()
        linkView.text = link ?: ""
        if (link.isNullOrEmpty()) {
            showLinkPreview(null)
        }
    }

    override fun showError() {
        Toaster.showToast(R.string.msg_delayed_error)
    }

    override fun showEmptyTextError() {
        Toaster.showToast(R.string.msg_delayed_empty_text)
    }

    override fun showChatInfo(chat: HubConversation) {
        Navigator.openChat(this, chat)
    }

    override fun showMessageNotFound() {
        Toaster.showToast(R.string.error_message_not_found)
        finish()
    }

    override fun markAttachmentRemoved() {
        attachmentBar.isVisible = false
    }

    override fun markQuoteRemoved() {
        quoteBar.isVisible = false
    }

    override fun showQuote(message: MessageItem, quotePreview: QuotePreview) {
        quoteBar.isVisible = true
        quoteAuthor.text = quotePreview.getQuotedSender()?.name ?: ""
        quoteText.text = quotePreview.getQuotedText() ?: ""
    }

    override fun showTimeError() {
        Toaster.showToast(R.string.time_must_be_in_future)
    }

    override fun setText(text: SpannedString) {
        settingText = true
        textInput.setText(text)
        textInput.setSelection(textInput.text.length)
        settingText = false
    }

    override fun close() {
        finish()
    }

    companion object {
        const val REQUEST_SELECT_CHAT = 10039
        private const val REQUEST_CUSTOM_CALENDAR = 10046
    }
}
