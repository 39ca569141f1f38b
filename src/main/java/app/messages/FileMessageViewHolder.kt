/*
 * Renders file attachment messages. bind runs the parent bind, then bindFileDetails fills the
 * extension, name, size and a download, progress or upload icon according to the attachment's
 * state. bindImageView and bindAgreement shift the media or agreement view's horizontal margin on
 * the first message of a run, choosing side and size by direction and group chat. Every clickable
 * part routes through dispatchClick, which selects the message in select mode and otherwise
 * dismisses actions or forwards it. Views are looked up lazily through createLazy.
 */
package app.messages

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.App
import sa.brisator.MessageActionsListener
import sa.selviro.MessageColors
import sa.xd.FileMeta
import sa.xd.FileUtils
import sa.lanbetec.MessageItem
import sa.belvitro.MessageSelection
import sa.miratra.createLazy

class FileMessageViewHolder(
    itemView: View,
    val sessionManager: MessageSelection,
    listener: MessageActionsListener
) : MessageViewHolder(itemView, sessionManager, listener) {

    private val downloadIcon: ImageView by createLazy { itemView.findViewById(R.id.download) }
    val fileIcon: ImageView by createLazy { itemView.findViewById(R.id.file_icon) }
    val fileExt: TextView by createLazy { itemView.findViewById(R.id.file_ext) }
    private val fileSizeView: TextView by createLazy { itemView.findViewById(R.id.file_size) }
    private val nameView: TextView by createLazy { itemView.findViewById(R.id.name) }
    val attent: View by createLazy { itemView.findViewById(R.id.attent) }
    val attentionContainer: View by createLazy { itemView.findViewById(R.id.attention_container) }
    val downloadContainer: View by createLazy { itemView.findViewById(R.id.download_container) }

    override fun bindImageView(message: MessageItem, isSecond: Boolean) {
        super.bindImageView(message, isSecond)
        // Margins change only when hasUnsupportedTags2 is true and this is not a second message;
        // otherwise the parent's layout stays as it is.
        if (!message.hasUnsupportedTags2() || isSecond) return
        // as? yields null when the media view is missing or lacks margin params, so the
        // assignments below then do nothing.
        val layoutParams = mediaView?.layoutParams as? ViewGroup.MarginLayoutParams

        // Outgoing messages get the end margin; incoming group messages get
        // agreement_file_first_margin on the start side, and other incoming ones get the
        // horizontal dimension on the start side.
        if (message.isOutgoing) {
            layoutParams?.marginEnd = itemView.resources
                .getDimensionPixelSize(R.dimen.agreement_file_first_margin_horizontal)
        } else if (message.conversation.isGroup) {
            layoutParams?.marginStart = itemView.resources
                .getDimensionPixelSize(R.dimen.agreement_file_first_margin)
        } else {
            layoutParams?.marginStart = itemView.resources
                .getDimensionPixelSize(R.dimen.agreement_file_first_margin_horizontal)
        }
    }

    /**
     * Any non-zero select mode hands the tap to onMessageSelected. Otherwise, taps on the
     * attention views dismiss the actions, and taps on the icon or download container forward the
     * message.
     */
    fun dispatchClick(view: View, message: MessageItem) {
        if (selectedMessageProvider.getSelectMode() != 0) {
            onMessageSelected(view, message)
            return
        }

        if (view.id == R.id.attention_container || view.id == R.id.attent) {
            listener.onActionsDismissed()
        } else {
            listener.onMessageForward(message)
        }
    }

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        super.bind(message, isSecond, count)
        bindFileDetails(message)
    }

    fun configureNameView() {
        nameView.setSingleLine(false)
        nameView.setTextIsSelectable(true)
    }

    fun bindFileDetails(message: MessageItem) {
        val attachment = message.attachmentInfo
        val meta = FileMeta()
        // A selected message shows the full file name across several lines, while an unselected
        // one keeps it to a single line.
        val selected = sessionManager.isSelected(message, false)
        // Fills meta in place; its extension is then shown in upper case.
        FileUtils.splitNameAndExtension(attachment.displayFileName, meta)
        fileExt.text = meta.getUpperExt()
        fileSizeView.text = attachment.sizeText
        fileSizeView.setTextColor(MessageColors.getSecondaryTextColor(message))
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.getConfig().settingsManager.messageFontSize.toFloat())
        nameView.text = attachment.displayFileName
        nameView.setSingleLine(!selected)

        // Busy shows a progress drawable, ready shows the download drawable, and incoming
        // not-ready shows a faded upload icon. For an outgoing attachment that is neither busy nor
        // ready, no branch runs and the icon is left untouched.
        if (attachment.isBusy) {
            downloadIcon.setAlpha(255)
            downloadIcon.setImageDrawable(MessageColors.getProgressDrawable(message))
            downloadIcon.contentDescription = itemView.context.getString(R.string.downloading)
            // locationValue is shown as a percentage below 100: for example, 42 becomes "42%", and
            // 0 also greys the text. At 100 or more, the size text is shown.
            val percentage = attachment.locationValue
            if (percentage < 100) {
                if (percentage == 0) fileSizeView.setTextColor(
                    MessageColors.getInactiveTextColor(message)
                )
                fileSizeView.text = "%d%%".format(percentage)
            } else {
                fileSizeView.text = attachment.sizeText
            }
        } else if (attachment.isReadyToDownload || attachment.isReadyToOpen) {
            downloadIcon.setAlpha(255)
            downloadIcon.setImageDrawable(MessageColors.getDownloadDrawable(message))
            downloadIcon.contentDescription = itemView.context.getString(R.string.download_update)
        } else if (!attachment.isReadyToOpen && !message.isOutgoing) {
            // 128 of 255 draws the upload icon at about half opacity.
            downloadIcon.setAlpha(128)
            downloadIcon.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.ic_baseline_upload)
            )
            downloadIcon.contentDescription = null
            // Same percentage text as the busy branch, but with no grey at 0; at 100 or more, the
            // size text set above stays.
            val percentage = attachment.locationValue
            if (percentage < 100) {
                fileSizeView.text = "%d%%".format(percentage)
            }

            // Subscribes to upload progress on every bind that reaches this point while the
            // attachment has no location.
            if (attachment.location == null) {
                App.getDataHub().subscribeUploadProgress(message.message)
            }
        }

        // Runs after the state branches, so when needsTextColor agrees the secondary color is
        // applied again, which can replace the grey set at 0%.
        if (MessageColors.needsTextColor(fileSizeView, message)) {
            fileSizeView.setTextColor(MessageColors.getSecondaryTextColor(message))
        }

        if (MessageColors.needsTextColor(fileExt, message)) {
            fileExt.setTextColor(MessageColors.getExtensionTextColor(message))
        }

        fileIcon.setImageDrawable(MessageColors.getFileIconDrawable(message))
        // Listeners capture this bind's message and are replaced on every bind, so a recycled
        // holder acts on the message it currently shows.
        downloadIcon.setOnClickListener { dispatchClick(it, message) }
        downloadContainer.setOnClickListener { dispatchClick(it, message) }
        attentionContainer.setOnClickListener { dispatchClick(it, message) }
        attent.setOnClickListener { dispatchClick(it, message) }
    }

    override fun bindAgreement(message: MessageItem, isSecond: Boolean) {
        super.bindAgreement(message, isSecond)
        // Opposite tag test to bindImageView: margins change only without unsupported tags, for
        // answered messages, on the first of a run.
        if (message.hasUnsupportedTags2() || !message.isAnswered2 || isSecond) return
        val layoutParams = agreementView?.layoutParams as? ViewGroup.MarginLayoutParams

        if (message.isOutgoing) {
            layoutParams?.marginEnd = itemView.resources
                .getDimensionPixelSize(R.dimen.agreement_file_first_margin_horizontal)
        } else if (message.conversation.isGroup) {
            layoutParams?.marginStart = itemView.resources
                .getDimensionPixelSize(R.dimen.agreement_file_first_margin)
        } else {
            layoutParams?.marginStart = itemView.resources
                .getDimensionPixelSize(R.dimen.agreement_file_first_margin_horizontal)
        }
    }

    companion object

}
