/*
 * Fills one backup log row from a BackupLogRecord. It finds the record's hub and the message with
 * that local id in the hub's list cache, then shows the hub as the sender along with the record's
 * file name. When the message is a file message, it also shows the attachment preview. Tapping the
 * open icon opens that message highlighted in its conversation, and does nothing when no message
 * was found.
 */
package app.backup

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.core.generated.BackupLogRecord
import com.silarc.android.R
import com.t1.android.App
import sa.selviro.BitmapDecoder
import sa.lanbetec.MessageItem
import app.activity.Navigator
import sa.rh.AbstractRecyclerAdapter.AbstractViewHolder
import sa.miratra.getAppString
import sa.miratra.toVisibility

class BackupLogViewHolder(itemView: View) :
    AbstractViewHolder<BackupLogRecord>(itemView) {

    /**
     * The row views are assigned on each bindRecord call, so reading them before the first bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mainText: TextView
    lateinit var describeText: TextView
    lateinit var filePreview: ImageView
    lateinit var openMessage: ImageView

    fun bindRecord(item: BackupLogRecord) {
        filePreview = itemView.findViewById(R.id.filePreview)
        mainText = itemView.findViewById(R.id.mainText)
        describeText = itemView.findViewById(R.id.describeText)
        openMessage = itemView.findViewById(R.id.openMessage)
        // This is null when the hub is unknown, the hub has no list cache, or the cache holds no
        // message with that id. A null here disables the click action and leaves the preview
        // empty.
        val messageItem =
            App.getDataHub().hubs.find(item.hubID)?.listCache?.findMessageByLocalId(item.messageID)
        openMessage.setOnClickListener { onOpenMessageClick(messageItem, this, it) }
        // If the hub lookup fails, the sender reads " - ". Otherwise the hub's string form is
        // shown.
        mainText.text = getAppString(R.string.backup_restore_logs_sender) + " " +
                "${App.getDataHub().hubs.find(item.hubID) ?: " - "}"
        describeText.text =
            getAppString(R.string.backup_restore_logs_file_name) +
                    " ${item.filename}"
        // The preview is made visible and cleared on every bind, because a recycled holder would
        // otherwise keep the previous row's image. Missing or non-file messages therefore show an
        // empty preview.
        filePreview.visibility = toVisibility(true)
        filePreview.setImageDrawable(null)
        if (messageItem != null) {
            if(messageItem.isFileMessage()) {
                val bitmap: Bitmap? = BitmapDecoder.decode(messageItem.attachmentInfo?.openPreviewStream())
                // When the preview stream yields no bitmap, the generic file drawable is shown
                // instead.
                if (bitmap != null) {
                    filePreview.setImageBitmap(bitmap)
                } else filePreview.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_file_bg
                    )
                )
            }
        }
    }

    private fun onOpenMessageClick(
        messageItem: MessageItem?,
        holder: BackupLogViewHolder,
        view: View
    ) {
        // The message captured at bind time is used here, not a fresh lookup.
        messageItem?.let {
            with(holder.itemView.context) {
                Navigator.startMessagingHighlight(
                    this,
                    messageItem.conversation.localId,
                    messageItem.msgLocalId
                )
            }
        }
    }

    override fun onBind(item: BackupLogRecord) {
    }
}
