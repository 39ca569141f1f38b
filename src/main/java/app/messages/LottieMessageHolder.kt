/*
 * Displays a message whose attachment is previewed either as a Lottie animation or as a decoded
 * bitmap. bind calls the base bind, then renderPreview, then attaches selection handling to the
 * preview. The preview's tag holds the file name of what it already shows, so rebinding the same
 * ready JSON file does not restart the animation. bindMessageView places the preview under any
 * message view.
 */
package app.messages

import android.view.View
import android.widget.RelativeLayout
import sa.brisator.MessageActionsListener
import sa.selviro.BitmapDecoder
import sa.lanbetec.MessageItem
import sa.belvitro.MessageSelection
import com.airbnb.lottie.LottieAnimationView
import com.silarc.android.R
import com.t1.android.utils.log.LLog

class LottieMessageHolder(
    itemView: View,
    smp: MessageSelection,
    listener: MessageActionsListener,
) : MessageViewHolder(itemView, smp, listener) {
    private val previewLazy = lazy { itemView.findViewById<LottieAnimationView>(R.id.messagePreview) }
    private val progressLazy = lazy { itemView.findViewById<View>(R.id.progress) }

    val preview: LottieAnimationView by previewLazy
    val progress: View by progressLazy

    override fun hasBackground(): Boolean =
        false

    override fun bindMessageView(message: MessageItem) {
        super.bindMessageView(message)
        val lp = preview.layoutParams as RelativeLayout.LayoutParams
        // Dropping the old rule first keeps a recycled holder that has no message view from
        // staying below a stale anchor.
        lp.removeRule(RelativeLayout.BELOW)
        val view = messageView
        if (view != null) {
            lp.addRule(RelativeLayout.BELOW, view.id)
            (view.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_START, preview.id)
        }
    }

    fun renderPreview(message: MessageItem) {
        val info = message.attachmentInfo
        if (message.isFileReadyToOpen) {
            if (info.mimeType2 == "application/json") {
                // Skips reloading when this file is already shown; the tag is assigned after both
                // branches.
                if (preview.tag != info.fileName) {
                    preview.cancelAnimation()
                    preview.setImageBitmap(null)
                    preview.setAnimation(
                        info.openStream(),
                        info.fileName,
                    )

                    // If the animation fails to load, the error is logged and the decoded bitmap
                    // is shown instead.
                    preview.setFailureListener { e ->
                        LLog.e(e)
                        preview.setImageBitmap(
                            BitmapDecoder.decodeBitmap(info, preview.resources),
                        )
                    }
                    preview.playAnimation()
                }
            } else {
                preview.cancelAnimation()
                preview.setImageBitmap(
                    BitmapDecoder.decodeThumbnail(
                        info,
                        preview.resources,
                    ),
                )
            }
            preview.tag = info.fileName
        } else {
            preview.cancelAnimation()
            // Clearing the tag makes the next ready bind load the animation again.
            preview.tag = null
            preview.setImageBitmap(
                BitmapDecoder.decodeBitmap(
                    info,
                    preview.resources,
                ),
            )
        }
        // Progress changes only for incoming attachments that are not busy: it shows while the
        // attachment can be neither downloaded nor opened, and in every other case it keeps its
        // previous visibility.
        if (!message.isOutgoing) {
            if (!info.isBusy) {
                if (!info.isReadyToDownload && !info.isReadyToOpen) {
                    progress.visibility = View.VISIBLE
                } else {
                    progress.visibility = View.GONE
                }
            }
        }
    }

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        super.bind(message, isSecond, count)
        renderPreview(message)
        setupSelection(preview, message)
    }
}
