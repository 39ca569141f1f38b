/*
 * Binds one chat message into a RecyclerView row. Each bind resolves the child views by id, then
 * runs a fixed sequence: time text, favorite and pin indicators, status icon, forwarded header,
 * unsupported-tags view, agreement view and the line-limit expand control. It finishes with the
 * bubble background, unless a subclass returns false from hasBackground. Taps and long presses on
 * the row go through onMessageSelected and onMessageMenu, which report to the
 * MessageActionsListener with the adapter position. They then make the text selectable when the
 * selection provider marks the message as selected. Views added at runtime are kept in fields so
 * the next bind can remove them before adding new ones.
 */
package app.messages

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.model.TextViewerModel
import com.t1.android.view.widget.AppTextView
import sa.ixvatra.AgreementView
import sa.ixvatra.ForwardedHeaderView
import sa.ixvatra.UnsupportedTagsView
import sa.selviro.MessageColors
import sa.selviro.ImageCompressor
import sa.lanbetec.MessageItem
import sa.brisator.MessageActionsListener
import sa.belvitro.MessageSelection
import sa.beldelix.DateUtils
import sa.beldelix.ViewUtils
import sa.miratra.getAppFormattedString
import sa.miratra.getContextColor
import sa.miratra.isGreaterThan
import sa.miratra.runOnBackground
import sa.miratra.setFavoritePinIndicators

/**
 * Subclasses that override bindMessageView, bindImageView or bindAgreement run inside super.bind.
 * Any views those overrides read must therefore be resolved before calling super.bind.
 */
abstract class MessageViewHolder(itemView: View, val selectedMessageProvider: MessageSelection,
                                 val listener: MessageActionsListener): RecyclerView.ViewHolder(itemView) {
    var messageContainer: ViewGroup? = null
        private set
    var messageText: AppTextView? = null
    var messageTime: TextView? = null
        private set
    var messageSize: TextView? = null
        private set
    private var selector: ViewGroup? = null
    private var statusIcon: ImageView? = null
    var expandView: View? = null
    private var textContainer: View? = null
    var mediaView: UnsupportedTagsView? = null
    /**
     * Set by enableSelection and cleared by onMessageSelected. While it is true and the message is
     * selected, setupSelection leaves the existing handlers alone so text-selection gestures keep
     * working.
     */
    private var textSelectable = false
    /**
     * Kept so that releaseListeners can detach the pre-draw listener if it has not yet fired.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Stays -1 until a type is known. Odd values in a non-group conversation align the media and
     * agreement views to the parent's end instead of its start.
     */
    private var itemViewType = -1
    var agreementView: AgreementView? = null
    var messageView: ForwardedHeaderView? = null

    open fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        messageContainer = itemView.findViewById(R.id.message)
        messageText = itemView.findViewById(R.id.messageText)
        messageTime = itemView.findViewById(R.id.messageTime)
        messageSize = itemView.findViewById(R.id.messageSize)
        selector = itemView.findViewById(R.id.selector)
        statusIcon = itemView.findViewById(R.id.status)
        expandView = itemView.findViewById(R.id.messageExpandView)
        textContainer = itemView.findViewById(R.id.messageTextContainer)
        // The framework reports -1 when no type is assigned, so a value set earlier through
        // setViewType is kept in that case.
        if (super.getItemViewType() != -1) {
            itemViewType = super.getItemViewType()
        }
        itemView.setTag(R.id.tag_col1, message.remoteId)
        val attachment = message.attachmentInfo
        if (attachment != null) {
            if (!message.isOutgoing && App.getDataHub().canCall()) {
                attachment.startDownload()
            }
        }
        // Handlers go on the text view first, then recursively on the whole row.
        messageText?.let {
            setupSelection(it, message)
            it.bindMessage(message, true, selectedMessageProvider.draft)
        }
        setupSelection(itemView, message)
        bindTimeText(message)
        bindDate(message)
        bindStatus(message)
        bindMessageView(message)
        bindImageView(message, isSecond)
        bindAgreement(message, isSecond)
        setupTextLines(message)
        // Applied last, after every child view is bound, so subclasses that return false from
        // hasBackground keep their own styling.
        if (messageContainer != null && hasBackground()) {
            messageContainer?.setBackgroundResource(MessageColors.getBubbleBackground(message, isSecond))
        }
    }

    /**
     * The check is posted so that lineCount is read after the text has been laid out. For example,
     * with a limit of 10 and 12 laid-out lines, the expand view is shown. This method only ever
     * shows the view and never hides it.
     */
    open fun updateExpandLines() {
        val expandLines = itemView.resources.getInteger(R.integer.text_message_max_lines)
        messageText?.post {
            if (messageText?.lineCount.isGreaterThan(expandLines)) {
                expandView?.let { viewExpandView ->
                    if (viewExpandView.visibility != View.VISIBLE) {
                        expandView?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Makes the text non-selectable and installs tap and long-press handlers on the view and its
     * children. This is skipped when text selection is active for a selected message. The
     * long-press handler returns true so the event is consumed.
     */
    fun setupSelection(view: View?, message: MessageItem) {
        if (!(textSelectable && selectedMessageProvider.isSelected(message, false))) {
            messageText?.setTextIsSelectable(false)
            view?.let {
                ViewUtils.setOnClickListenerRecursive(it) { messageVw -> onMessageSelected(messageVw, message) }
            }
            view?.let {
                ViewUtils.setOnLongClickListenerRecursive(it) {
                    onMessageMenu(message)
                    true
                }
            }
        }
    }

    open fun hasBackground(): Boolean {
        return true
    }

    /**
     * Only updates the favorite and pin indicators drawn on the time view.
     */
    fun bindDate(message: MessageItem) {
        messageTime?.setFavoritePinIndicators(message.isFavorite, message.isPinned2)
    }

    fun bindStatus(message: MessageItem) {
        statusIcon?.let {
            if (message.isOutgoing) {
                it.visibility = View.VISIBLE
                ImageCompressor.setMessageStatusIcon(message, it)
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                it.visibility = View.INVISIBLE
            }
        }
    }

    open fun bindTimeText(message: MessageItem) {
        val time = messageTime
        var timeStr = DateUtils.formatShortTime(message.displayDate)
        // Edited messages wrap the short time in the message_is_edited format string.
        if (message.wasEdited2()) {
            timeStr = getAppFormattedString(R.string.message_is_edited, timeStr)
        }
        time?.visibility = View.VISIBLE
        messageTime?.text = timeStr
        messageTime?.setTextColor(MessageColors.getTimeColor(message))
    }

    /**
     * Acts only when the provider reports the message as selected. Clearing the text's long-click
     * handler stops it from opening the menu during text selection.
     */
    fun enableSelection(message: MessageItem) {
        messageText?.takeIf { selectedMessageProvider.isSelected(message, false) }?.let {
            textSelectable = true
            it.setTextIsSelectable(true)
            it.setOnLongClickListener(null)
        }
    }

    // Shows the expand control once the text is laid out with more lines than allowed.
    fun setupTextLines(message: MessageItem) {
        val allowedLines = itemView.resources.getInteger(R.integer.text_message_max_lines)
        // The listener removes itself on its first pre-draw, so it runs once per bind, and
        // returning true lets that frame draw. For example, with a limit of 10, 12 lines show the
        // expand view, whose tap opens the text viewer, while 8 lines hide it with GONE.
        messageText?.viewTreeObserver?.let {
            preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    messageText?.viewTreeObserver?.removeOnPreDrawListener(this)
                    if (messageText != null && expandView != null) {
                        if (messageText?.lineCount.isGreaterThan(allowedLines)) {
                            expandView?.visibility = View.VISIBLE
                            expandView?.let { expand ->
                                ViewUtils.setOnClickListenerRecursive(expand) {
                                    val text = message.spannedText
                                    val author = message.senderName
                                    val conversationId = message.conversation.remoteId
                                    val messageId = message.remoteId

                                    listener.openTextViewer(TextViewerModel(text, author, conversationId, messageId))
                                }
                            }
                        } else {
                            expandView?.visibility = View.GONE
                        }
                    }
                    return true
                }
            }
            it.addOnPreDrawListener(preDrawListener)
        }
        // The container is hidden whenever the text view is not visible.
        textContainer?.visibility = if (messageText?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * File messages with unsupported tags get a fresh UnsupportedTagsView below the bubble,
     * replacing the previous one. For example, view type 3 in a one-to-one chat aligns it to the
     * end, while the same type in a group chat aligns it to the start. A group message with
     * isSecond false also gets the start margin.
     */
    open fun bindImageView(message: MessageItem, isSecond: Boolean){
        if (message.isFileMessage) {
            if (selector != null && message.hasUnsupportedTags2()) {
                selector?.removeView(mediaView)
                var rulePosition = RelativeLayout.ALIGN_PARENT_START
                if (this.itemViewType % 2 != 0 && !message.conversation.isGroup) {
                    rulePosition = RelativeLayout.ALIGN_PARENT_END
                }
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(rulePosition)
                params.addRule(RelativeLayout.BELOW, R.id.message)
                if (message.conversation.isGroup && !isSecond) {
                    params.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.agreement_margin_start)
                }
                mediaView = UnsupportedTagsView(itemView.context)
                selector?.addView(mediaView, params)
            } else {
                selector?.removeView(mediaView)
            }
        } else {
            // For non-file messages, the media view is removed only when the message is not
            // answered.
            if (mediaView != null && !message.isAnswered2) {
                selector?.removeView(mediaView)
            }
        }

    }

    /**
     * Builds a new AgreementView only for file messages that have answers and no unsupported tags,
     * which makes it exclusive with the media view. It uses the same alignment and margin rules as
     * bindImageView. Nothing happens when the row has no selector.
     */
    open fun bindAgreement(message: MessageItem, isSecond: Boolean) {
        if (message.isFileMessage) {
            if (selector != null) {
                if (!message.hasUnsupportedTags2() && message.isAnswered2) {
                    selector?.removeView(agreementView)
                    var rulePosition = RelativeLayout.ALIGN_PARENT_START
                    if (this.itemViewType % 2 != 0 && !message.conversation.isGroup) {
                        rulePosition = RelativeLayout.ALIGN_PARENT_END
                    }
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.addRule(rulePosition)
                    params.addRule(RelativeLayout.BELOW, R.id.message)

                    if (message.conversation.isGroup && !isSecond) {
                        params.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.agreement_margin_start)
                    }

                    agreementView = AgreementView(itemView.context).apply {
                        setAgreementListener(agreementListener)
                        bindChatMessage(message)
                    }
                    selector?.addView(agreementView, params)
                } else {
                    if (this.agreementView != null) {
                        if (message.hasUnsupportedTags2() || !message.isAnswered2) {
                            selector?.removeView(agreementView)
                        }
                    }
                }
            }

        } else {
            selector?.removeView(agreementView)
        }
    }

    /**
     * Removes the previous header on every bind and puts a new one at index 0 for forwarded
     * messages. The field still refers to the last header created when the current message is not
     * forwarded.
     */
    open fun bindMessageView(message: MessageItem) {
        messageContainer?.let {
            it.removeView(messageView)
            if (message.isForwarded2) {
                messageView = ForwardedHeaderView(itemView.context).apply { bindForwardedMessage(message) }
                it.addView(messageView, 0)
            }
        }
    }

    /**
     * Every callback assumes a non-null message. A null message throws because of the double-bang.
     */
    val agreementListener: AgreementView.AgreementListener = object : AgreementView.AgreementListener {
        override fun onAvatarClick(chatMessage: MessageItem?) {
            listener.onMessageRetry(chatMessage!!)
        }

        override fun onAgreementChanged(chatMessage: MessageItem?, agreement: Boolean) {
            // The answer is sent on a background thread only in select mode 0. With exactly one
            // answer, it also requires a group conversation or an incoming message. For example,
            // an outgoing one-to-one message with one answer is treated as a row tap instead.
            val condition1 = chatMessage!!.answerList.size == 1
            if ((if (condition1) {
                    (chatMessage.conversation.isGroup || !chatMessage.isOutgoing
                            ) && selectedMessageProvider.getSelectMode() == 0
                } else selectedMessageProvider.getSelectMode() == 0) ) {
                runOnBackground { chatMessage.answerAgreement(agreement) }
            } else {
                messageText?.let {
                    onMessageSelected(it, chatMessage)
                }
            }
        }

        override fun onAgreementLongClick(chatMessage: MessageItem?) {
            onMessageMenu(chatMessage!!)
        }
    }

    /**
     * Requires bind to have found textContainer. If it is null, the cast throws.
     */
    fun adjustMarginEnd() {
        val params = textContainer?.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = itemView.resources.getDimensionPixelSize(R.dimen.message_image_first_end_margin)
        textContainer?.layoutParams = params
    }

    fun setViewType(itemViewType: Int) {
        this.itemViewType = itemViewType
    }

    /**
     * Shows a ripple foreground on the row and clears it 200 ms later.
     */
    fun highlightSelection(context: Context) {
        selector?.foreground = RippleDrawable(
            ColorStateList.valueOf(getContextColor(context, R.color.colorMessageSelection)),
            null,
            null
        )
        selector?.postDelayed({
            selector?.foreground = null
            selector?.invalidate()
        }, 200)
    }

    /**
     * Ignores messages with unsupported tags and rows that are no longer tied to an adapter
     * position. Selection mode is reset before the menu opens, then re-enabled if the provider
     * marks the message as selected.
     */
    fun onMessageSelected(rootView: View, message: MessageItem) {
        if (message.hasUnsupportedTags2()) {
            return
        }
        if (this.adapterPosition != RecyclerView.NO_POSITION) {
            this.textSelectable = false
            listener.showMessageMenu(message, this.adapterPosition, rootView)
            highlightSelection(rootView.context)
            enableSelection(message)
        }
    }

    /**
     * The long-press path reports to onMessageRemoved with the current adapter position.
     */
    fun onMessageMenu(message: MessageItem) {
        if (message.hasUnsupportedTags2()) {
            return
        }
        if (this.adapterPosition != RecyclerView.NO_POSITION) {
            listener.onMessageRemoved(this.adapterPosition, message)
            enableSelection(message)
        }
    }
    /**
     * The removal goes through a live observer only, because removing a listener through a dead
     * ViewTreeObserver throws. The expand view is then hidden on a posted call.
     */
    open fun releaseListeners() {
        preDrawListener?.let { listener ->
            messageText?.let { text ->
                if (text.viewTreeObserver.isAlive) {
                    messageText?.viewTreeObserver?.removeOnPreDrawListener(listener)
                }
            }
        }
        preDrawListener = null
        expandView?.post { expandView?.visibility = View.GONE }
    }

    companion object
}
