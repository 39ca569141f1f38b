/*
 * Binds a video message row. The video views are resolved before super.bind, because the
 * overridden bindMessageView reads vVideo during that call. It then sets the progress, play and
 * length views from the attachment's state, matches the caption's width to the video container,
 * and puts the bubble background on the text only.
 */
package app.messages

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.App
import sa.selviro.BitmapDecoder
import sa.selviro.MessageColors
import sa.lanbetec.MessageItem
import sa.brisator.MessageActionsListener
import sa.belvitro.MessageSelection

class VideoMessageViewHolder(itemView: View,
                             smp: MessageSelection,
                             listener: MessageActionsListener
) : MessageViewHolder(itemView, smp, listener) {

    lateinit var vVideo: View
    lateinit var ivPreview: ImageView
    lateinit var tvLength: TextView
    lateinit var vProgress: View
    lateinit var vPlay: View
    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        vVideo = itemView.findViewById(R.id.video)
        ivPreview = itemView.findViewById(R.id.preview)
        tvLength = itemView.findViewById(R.id.length)
        vProgress = itemView.findViewById(R.id.progress)
        vPlay = itemView.findViewById(R.id.play)
        super.bind(message, isSecond, count)
        val fileInfo = message.attachmentInfo
        // The first matching state wins, in this order: downloading, ready to open, local, then
        // upload progress. In the ready-to-open state, the length appears only when a duration is
        // known.
        if (fileInfo.isDownloading) {
            vProgress.visibility = View.VISIBLE
            vPlay.visibility = View.GONE
            tvLength.visibility = View.VISIBLE
            tvLength.text = tvLength.context.getString(R.string.downloading_ready_for_fd, fileInfo.locationValue)
        } else if (fileInfo.isReadyToOpen) {
            vProgress.visibility = View.GONE
            vPlay.visibility = View.VISIBLE
            if (fileInfo.duration != null) {
                tvLength.text = fileInfo.durationText
                tvLength.visibility = View.VISIBLE
            }
        } else if (fileInfo.isLocal) {
            tvLength.text = fileInfo.sizeText
        } else {
            // Incoming messages that have no location subscribe to upload progress. The percentage
            // is shown only below 100, so at 100 or above the length text is left unchanged.
            if (fileInfo.location == null && !message.isOutgoing) {
                App.getDataHub().subscribeUploadProgress(message.message)
            }
            val progress = fileInfo.locationValue
            if (progress < 100) {
                tvLength.text = String.format(tvLength.context.getString(R.string.message_incoming_upload_progress), progress)
            }
        }

        // Handle the layout adjustment for particular cases
        val containerLayoutParams = vVideo.layoutParams as ViewGroup.MarginLayoutParams
        // Requires the layout to contain the message text. The caption takes the video container's
        // width. For the first outgoing message in a run (isSecond false), the video and the text
        // container both get the end margin.
        val textLayoutParams = messageText!!.layoutParams as ViewGroup.MarginLayoutParams
        textLayoutParams.width = containerLayoutParams.width
        if (!isSecond && message.isOutgoing) {
            containerLayoutParams.marginEnd = itemView.resources.getDimensionPixelSize(R.dimen.message_image_first_end_margin)
            adjustMarginEnd()
        }
        vVideo.layoutParams = containerLayoutParams
        messageText?.layoutParams = textLayoutParams

        // Update the media UI according to its state
        messageText?.setBackgroundResource(MessageColors.getBubbleBackground(message, true))
        // For incoming messages that are not downloading, this overrides the earlier choice: local
        // or ready-to-open files show play, and all others show progress.
        if (!fileInfo.isDownloading && !message.isOutgoing) {
            if (fileInfo.isLocal || fileInfo.isReadyToOpen) {
                vProgress.visibility = View.GONE
                vPlay.visibility = View.VISIBLE
            } else {
                vProgress.visibility = View.VISIBLE
                vPlay.visibility = View.GONE
            }
        }
        ivPreview.setImageBitmap(BitmapDecoder.createPlaceholder(fileInfo!!, ivPreview.resources))
    }

    /**
     * Returning false makes super.bind skip the container background, since the bubble is set on
     * the text view instead.
     */
    override fun hasBackground(): Boolean {
        return false
    }

    override fun bindMessageView(message: MessageItem) {
        super.bindMessageView(message)
        val layoutParams = vVideo.layoutParams as RelativeLayout.LayoutParams
        // The old BELOW rule is cleared first so a rebound row does not keep a rule from an
        // earlier header. When a header exists, the video sits below it and the header aligns to
        // the video's start.
        layoutParams.removeRule(RelativeLayout.BELOW)
        val header = messageView
        if (header != null) {
            layoutParams.addRule(RelativeLayout.BELOW, header.id)
            (header.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_START, vVideo.id)
        }
    }
}
