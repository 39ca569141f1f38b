/*
 * Binds one chat message that carries a file or video attachment to a recycled list row. fill sets
 * the time, the sender colour strip and the selection mark, then hands off by fragment type to
 * bindFile or bindVideo. Both of those end in bindAttachment, which sets the download icon,
 * progress text and download clicks. Views are looked up lazily on first use, and the nullable
 * ones may be missing from a given layout. Click and long-click events go out through the
 * callbacks passed to the constructor.
 */
package sa.evtaza

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import sa.selviro.MessageColors
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import app.text.FragmentHost.FragmentType
import app.text.ValueCallback
import sa.belvitro.LinkPreviewData
import com.bumptech.glide.signature.ObjectKey
import sa.beldelix.DateUtils
import sa.beldelix.ViewUtils
import sa.miratra.createLazy
import sa.miratra.toVisibility
import sa.xd.FileMeta
import sa.xd.FileUtils

open class ChatAttachmentViewHolder(
    itemView: View,
    private val itemDownloadAction: ValueCallback<AttachmentItem>,
    private val itemClickAction: ValueCallback<MessageItem>,
    private val itemLongClickAction: ValueCallback<MessageItem>
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Only setSelectedState changes this, so the flag always matches the visibility of
     * selectedItemView.
     */
    var isSelected = false
        private set
    /**
     * These lookups are open, so a subclass can supply different views while the binding code
     * stays the same.
     */
    open val nameTextView: TextView by createLazy { itemView.findViewById(R.id.name) }
    open val sizeTextView: TextView? by createLazy { itemView.findViewById(R.id.fileSize) }
    open val downloadIconView: ImageView? by createLazy { itemView.findViewById(R.id.download) }
    open val selectedItemView: View by createLazy { itemView.findViewById(R.id.selected) }
    open val timeTextView: TextView? by createLazy { itemView.findViewById(R.id.messageTime) }
    open val bottomLineView: View? by createLazy { itemView.findViewById(R.id.bottomLine) }
    open val contactColor: View? by createLazy { itemView.findViewById(R.id.contactColor) }
    val messageViewItem: View by createLazy {
        itemView.findViewById(
            R.id.message
        )
    }
    val messageIconView: ImageView by createLazy { itemView.findViewById(R.id.messageIcon) }
    val descriptionText: TextView by createLazy { itemView.findViewById(R.id.description) }
    val messageTextView: TextView by createLazy { itemView.findViewById(R.id.messageText) }
    val messageExtTextView: TextView? by createLazy { itemView.findViewById(R.id.messageExt) }
    val downloadContainerView: View? by createLazy { itemView.findViewById(R.id.download_container) }
    /**
     * Forwards the message to the click callback and always returns true.
     */
    fun onItemClicked(chatMessage: MessageItem): Boolean {
        itemClickAction.call(chatMessage)
        return true
    }

    fun onItemLongClicked(chatMessage: MessageItem): Boolean {
        itemLongClickAction.call(chatMessage)
        return true
    }

    fun bindAttachment(attachment: AttachmentItem, chatMessage: MessageItem) {
        // This size text is set before the state branches, so the busy branch can replace it with
        // a percentage.
        sizeTextView?.text = attachment.sizeText
        if (sizeTextView != null && MessageColors.shouldTint(sizeTextView!!, chatMessage)) {
            sizeTextView?.setTextColor(MessageColors.getContactColor(chatMessage))
        }
        // The download icon shows progress while busy, an action icon with its word when downloading
        // is possible, and a dimmed upload icon for incoming attachments that cannot be downloaded
        if (attachment.isBusy) {
            // Each branch sets alpha, image and description, because a recycled row may still
            // carry values from a different attachment.
            downloadIconView?.setAlpha(255)
            downloadIconView?.setImageDrawable(MessageColors.getProgressDrawable(chatMessage))
            downloadIconView?.contentDescription = null
            val progress = attachment.locationValue
            // locationValue is shown as a percent while below 100: 42 becomes "42%", and 100 or
            // more shows the size again. String.format uses the default locale.
            sizeTextView?.text = if (progress < 100) {
                String.format("%d%%", progress)
            } else {
                attachment.sizeText
            }
        } else if (attachment.isReadyToDownload || attachment.isReadyToOpen) {
            downloadIconView?.setAlpha(255)
            downloadIconView?.setImageDrawable(MessageColors.getIconDrawable(chatMessage))
            downloadIconView?.contentDescription = itemView.context.getString(R.string.download_update)
        } else if (!(attachment.isReadyToOpen || chatMessage.isOutgoing)) {
            // An alpha of 127 is about half of 255, so the icon is dimmed.
            downloadIconView?.setAlpha(127)
            downloadIconView?.setImageResource(R.drawable.ic_baseline_upload)
            downloadIconView?.contentDescription = null
        } else {
            // Not busy and not ready on an outgoing message: the icon is cleared and the full
            // alpha of 255 is restored.
            downloadIconView?.setAlpha(255)
            downloadIconView?.setImageDrawable(null)
            downloadIconView?.contentDescription = null
        }
        // Both listeners are set again on every bind, so they act on the current attachment and
        // not on one from an earlier use of the row.
        downloadIconView?.setOnClickListener { itemDownloadAction.call(attachment) }
        downloadContainerView?.setOnClickListener { itemDownloadAction.call(attachment) }
    }

    fun setSelectedState(isSelected: Boolean) {
        // toVisibility turns the flag into a visibility value for the selection mark.
        selectedItemView.visibility = toVisibility(isSelected)
        this.isSelected = isSelected
    }

    open fun fill(
        chatMessage: MessageItem,
        typeOfFragment: FragmentType,
        isSelected: Boolean,
        messageLinkPreviewData: LinkPreviewData? = null
    ) {
        timeTextView?.text = DateUtils.formatShortTime(chatMessage.displayDate)
        // INVISIBLE keeps the strip's space for outgoing messages, so the row layout does not
        // shift.
        if (chatMessage.isIncoming) {
            contactColor?.visibility = View.VISIBLE
            contactColor?.setBackgroundColor(MessageColors.getBackgroundColor(chatMessage))
        } else {
            contactColor?.visibility = View.INVISIBLE
        }
        setSelectedState(isSelected)
        // Fragment types other than VIDEO and FILE bind only the time, colour strip and selection.
        when (typeOfFragment) {
            FragmentType.VIDEO -> bindVideo(chatMessage)
            FragmentType.FILE -> bindFile(chatMessage)
            else -> {}
        }
    }

    fun bindFile(chatMessage: MessageItem) {
        val attachment = chatMessage.attachmentInfo
        nameTextView.text = attachment.displayFileName ?: ""
        sizeTextView?.text = attachment.sizeText
        // splitNameAndExtension fills this FileMeta, which then provides both the extension label
        // and the icon.
        val fileMeta = FileMeta()
        FileUtils.splitNameAndExtension(
            attachment.displayFileName,
            fileMeta
        )
        messageExtTextView?.text = fileMeta.getUpperExt()
        // The file icon is set as the background, not as the image drawable.
        messageIconView.background = FileUtils.createFileIconForExt(fileMeta)
        messageIconView.scaleType = ImageView.ScaleType.CENTER_CROP
        // GONE rather than INVISIBLE, so an empty caption takes no space.
        if (chatMessage.text.length > 0) {
            messageTextView.visibility = View.VISIBLE
            messageTextView.text = chatMessage.text
        } else {
            messageTextView.visibility = View.GONE
        }
        ViewUtils.setOnLongClickListenerRecursive(
            messageViewItem
        ) { onItemLongClicked(chatMessage) }
        ViewUtils.setOnClickListenerRecursive(
            messageViewItem
        ) { onItemClicked(chatMessage) }
        // Called last so that its size and progress text wins over the plain size set above.
        bindAttachment(attachment!!, chatMessage)
    }

    fun bindVideo(chatMessage: MessageItem) {
        val attachment = chatMessage.attachmentInfo
        nameTextView.text = attachment.displayFileName ?: ""
        sizeTextView?.text = attachment.sizeText
        messageIconView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Load the attachment preview into the message icon
        Glide.with(messageIconView)
            .load(attachment.openPreviewStream())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(ObjectKey(chatMessage.msgLocalId))
            .skipMemoryCache(true)
            .into(messageIconView)
        // Same caption rule as in bindFile.
        if (chatMessage.text.length > 0) {
            messageTextView.visibility = View.VISIBLE
            messageTextView.text = chatMessage.text
        } else {
            messageTextView.visibility = View.GONE
        }
        ViewUtils.setOnLongClickListenerRecursive(
            messageViewItem
        ) { onItemLongClicked(chatMessage) }
        ViewUtils.setOnClickListenerRecursive(
            messageViewItem
        ) { onItemClicked(chatMessage) }
        // As in bindFile, this runs last so the busy percentage replaces the size text set
        // earlier.
        bindAttachment(attachment!!, chatMessage)
    }
}
