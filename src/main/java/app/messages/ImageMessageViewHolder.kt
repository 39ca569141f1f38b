/*
 * Renders image and gif messages, sizing the image box from the attachment's preview size and the
 * screen width. bind assigns the lateinit views before running the parent bind. bindMessageView
 * reads vImage, so it works only once bind has assigned it. lastVersion keeps the previous
 * msgLocalId, so an outgoing gif is reloaded only when a different message is bound.
 */
package app.messages

import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.silarc.android.R
import sa.brisator.MessageActionsListener
import sa.selviro.BitmapDecoder
import sa.selviro.MessageColors
import com.t1.android.view.photoviewer.utils.AndroidUtilities.dp as dpToPx
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import sa.belvitro.MessageSelection
import sa.miratra.toVisibility
import kotlin.math.roundToInt

class ImageMessageViewHolder(
    itemView: View,
    sessionManager: MessageSelection,
    listener: MessageActionsListener
) : MessageViewHolder(itemView, sessionManager, listener) {
    /**
     * Read once when the holder is created, so image widths follow the screen width at that time.
     */
    private var screenWidth = itemView.context.resources.displayMetrics.widthPixels
    /**
     * Cap on image height in dp, converted to pixels in bind.
     */
    private val maxDimension = 600

    lateinit var ivPreview: ImageView
    lateinit var vImage: View
    lateinit var vProgress: View
    var gifView: View? = null

    /**
     * msgLocalId of the previous bind; it is 0 before any bind.
     */
    private var lastVersion = 0

    override fun bindMessageView(message: MessageItem) {
        super.bindMessageView(message)
        // Clears BELOW first so a holder without a message view doesn't keep a stale rule. With a
        // message view, the image goes below it and the text aligns to the image's start.
        val layoutParams = (vImage.layoutParams as RelativeLayout.LayoutParams).apply {
            removeRule(RelativeLayout.BELOW)
        }
        messageView?.let {
            layoutParams.addRule(RelativeLayout.BELOW, it.id)

            val messageLayoutParams = it.layoutParams as RelativeLayout.LayoutParams
            messageLayoutParams.addRule(RelativeLayout.ALIGN_START, vImage.id)
        }
    }

    override fun hasBackground(): Boolean {
        return false
    }

    /**
     * Uses mediaSize only when previewSize is missing or empty and the attachment can be opened.
     * Any result with a zero side becomes null; for example, a 0x480 preview on an unopenable
     * attachment gives null.
     */
    fun getPreviewSize(attachment: AttachmentItem): Size? {
        return attachment.previewSize.let {
            if ((it == null || it.isEmptySize()) && attachment.isReadyToOpen) {
                attachment.mediaSize
            } else {
                it
            }
        }?.let {
            if (it.isEmptySize()) {
                null
            } else {
                it
            }
        }
    }

    fun Size.isEmptySize() =
        height == 0 || width == 0

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        // Looked up on every bind, before super.bind, so bindMessageView and the code below find
        // them assigned.
        vImage = itemView.findViewById(R.id.image)
        ivPreview = itemView.findViewById(R.id.preview)
        vProgress = itemView.findViewById(R.id.progress)
        gifView = itemView.findViewById(R.id.gif)

        super.bind(message, isSecond, count)
        val attachment = message.attachmentInfo
        val outgoing = message.isOutgoing
        // Progress shows for incoming, non-busy attachments that can neither be downloaded nor
        // opened. Outgoing or busy ones keep their current visibility.
        if (!outgoing && !attachment.isBusy) {
            if (!attachment.isReadyToDownload && !attachment.isReadyToOpen) {
                vProgress.visibility = View.VISIBLE
            } else {
                vProgress.visibility = View.GONE
            }
        }

        val size = getPreviewSize(attachment)

        val params = vImage.layoutParams as ViewGroup.MarginLayoutParams
        if (!isSecond && message.isOutgoing) {
            params.marginEnd = itemView.resources
                .getDimensionPixelSize(R.dimen.message_image_first_end_margin)
            adjustMarginEnd()
        }

        if (size != null) {
            // Landscape previews take three quarters of the screen width and others take half,
            // with square counting as not landscape. On a 1080 px screen, a 1600x900 preview gets
            // width 810, scale 0.50625 and height 456, capped at 600 dp.
            val width = if (size.height < size.width) {
                screenWidth - screenWidth / 4
            } else {
                screenWidth / 2
            }

            params.width = width
            val scaleFactor = width / size.width.toFloat()
            val scaledHeight = (size.height * scaleFactor).roundToInt()
            val maxImageHeight = dpToPx(maxDimension)
            params.height = scaledHeight.coerceAtMost(maxImageHeight)
            vImage.layoutParams = params
        } else {
            // Without a usable size, the box falls back to the fixed empty-preview dimensions.
            params.height = vImage.context.resources
                .getDimension(R.dimen.image_preview_empty_height).toInt()
            params.width = vImage.context.resources
                .getDimension(R.dimen.image_preview_empty_width).toInt()
            vImage.layoutParams = params
        }

        val readyToOpen = attachment.isReadyToOpen
        // The size label is shown only while the attachment cannot be opened.
        messageSize?.visibility = toVisibility(!readyToOpen)
        messageSize?.text = attachment.sizeText
        if (readyToOpen && attachment.isGif) {
            // Incoming gifs reload on every bind, and outgoing ones only when msgLocalId differs
            // from the last bound id. With both caches off, each load decodes the stream again,
            // using the id as the signature.
            if (!message.isOutgoing || message.msgLocalId != lastVersion) {
                Glide.with(ivPreview.context)
                    .load(attachment.openStream())
                    .signature(com.bumptech.glide.signature.ObjectKey(message.msgLocalId))
                    .error(R.drawable.ic_source_photo)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(ivPreview)
            }
        } else {
            // Non-gif or unopenable attachments get a placeholder bitmap built from the
            // attachment.
            ivPreview.setImageBitmap(
                BitmapDecoder.createPlaceholder(attachment, ivPreview.resources)
            )
        }


        // The gif badge shows only for incoming gif attachments that cannot be opened yet.
        if (message.isOutgoing || !attachment.isGif) {
            gifView?.visibility = View.GONE
        } else {
            gifView?.visibility = if (attachment.isReadyToOpen) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        messageText?.setBackgroundResource(
            MessageColors.getBubbleBackground(message, true)
        )
        // Stored last, because the gif check above compares against the previous value.
        lastVersion = message.msgLocalId
    }
}
