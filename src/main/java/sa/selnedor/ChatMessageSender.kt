/*
 * Turns chat input into hub messages: text, quoted text, edits, typing notices, images, files,
 * voice notes and attachments, most of them optionally scheduled for a delivery time. Text methods
 * validate input on the caller's thread, then hand the core call to the disk runner; file and
 * image methods run on background runners. File paths copy the source into the profile's temp
 * area, build a preview where they can, then call sendFileMessage, which applies the 1 GiB limit
 * and queues an upload. Delayed sends show a toast naming the delivery time.
 */
package sa.selnedor

import android.net.Uri
import android.text.SpannedString
import com.app.core.generated.FormattedText
import com.app.core.generated.Hub
import com.app.core.generated.app_core
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.io.File
import java.util.Date
import sa.selviro.ImageCompressor
import sa.fl.enqueueUpload
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import androidx.core.view.inputmethod.InputContentInfoCompat as MediaInfo
import sa.qc.Profile
import sa.beldelix.DateUtils
import sa.miratra.buildFileExtension
import sa.miratra.createDataSource
import sa.miratra.getExtension
import sa.miratra.guessMimeType
import sa.miratra.isGoogleInputMethodUri
import sa.miratra.isSamsungClipboardUri
import sa.miratra.openInputStream
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.miratra.runOnDisk
import sa.miratra.runOnNetwork
import sa.miratra.toFormattedText
import shared.core.Toaster
import sa.xd.FileUtils
import sa.yd.ClipboardAttachment
import sa.yd.ContentUriAttachment
import sa.yd.FileInfo

class ChatMessageSender(
    private val hub: Hub,
    private val profile: Profile
) {

    /**
     * A null uri is accepted and dropped silently in sendImageNow.
     */
    fun sendImage(img: Uri?, fileDescription: String?, deliverTime: Date? = null) {
        runOnBackground { sendImageNow(img, fileDescription, deliverTime) }
    }

    /**
     * URIs recognised as Google keyboard or Samsung clipboard content are copied through a wrapper
     * built from the MediaInfo; any other URI goes to sendImage, which posts a further background
     * task.
     */
    fun sendPickedImage(info: MediaInfo, fileDescription: String?) {
        runOnBackground {
            val uri = info.getContentUri()
            when {
                uri.isGoogleInputMethodUri() -> {
                    copyAndSendImage(uri, ContentUriAttachment(info), fileDescription, null)
                }

                uri.isSamsungClipboardUri() -> {
                    copyAndSendImage(uri, ClipboardAttachment(info), fileDescription, null)
                }

                else -> sendImage(uri, fileDescription, null)
            }
        }
    }

    private fun sendImageNow(img: Uri?, fileDescription: String?, deliverTime: Date?) {
         img?.let { copyAndSendImage(it, it.createDataSource(), fileDescription, deliverTime) }
    }

    private fun copyAndSendImage(img: Uri, filePath: FileInfo, fileDescription: String?, deliverTime: Date?) {
        // Holding the profile's monitor keeps concurrent image sends from interleaving their
        // temp-file writes and compression.
        synchronized(profile) {
            // The !! throws if the profile gives no temp path for this name.
            val dstMedia = profile.resolveTempPath(filePath.fileName)!!
            // isSameMedia copies the source unless a file of the same size is already at the
            // destination; false ends the send after logging.
            if (!isSameMedia(filePath, dstMedia)) {
                LLog.e("Can't move original image!")
                return
            }
            // GIFs skip recompression and go out as copied bytes; other images are rewritten when
            // the setting asks, when EXIF reports a rotation, or when the source is HEIC.
            if (!FileUtils.isGifUri(img)) {
                val compress = App.getConfig().settings.isCompressPhotos
                if (compress || ImageCompressor.readExifRotation(dstMedia) != 0 || FileUtils.isHeicUri(img)) {
                    // A rotated or HEIC image is rewritten even with compression off, with
                    // compress passed through as false.
                    if (!ImageCompressor.compressUriToFile(img, dstMedia, compress)) {
                        LLog.e("Can't save image!")
                        return
                    }
                }
            }
            // The preview gets its own temp path; a null or empty result from the preview step
            // ends the send.
            val previewPath = profile.getTempPathWithPreview(filePath.fileName)!!
            val preview = ImageCompressor.compressWebpToPng(img, dstMedia, previewPath)
            if (preview.isNullOrEmpty()) {
                LLog.e("Can't copy preview!")
                return
            }
            // Only the temp-file name is sent; sendFileMessage resolves it through the profile
            // again.
            sendFileMessage(filePath.fileName, preview, fileDescription, deliverTime)
        }
    }
    
    /**
     * Blank text, a local hub or a missing quoted message ends the call without feedback.
     */
    fun sendQuotedText(text: SpannedString?, chatMessage: MessageItem?) {
        if (!isTextValid(hub, text))
            return
        val message = chatMessage?.getMessage() ?: return
        runOnDisk { app_core.hub_new_quoted_text_message(hub, text.toFormattedText(), message) }
    }

    fun sendQuotedTextWithDelay(text: SpannedString?, chatMessage: MessageItem?, deliverTime: Date?) {
        if (!isTextValid(hub, text))
            return
        val message = chatMessage?.getMessage() ?: return
        // Unlike the immediate variant, a null deliverTime drops the message rather than sending
        // it now.
        deliverTime ?: return
        runOnDisk {
            val deliverTimeUnix = DateUtils.toMillis(deliverTime)
            app_core.hub_new_quoted_text_message_delayed(hub, text.toFormattedText(), message, deliverTimeUnix)
            // The toast is posted to the main thread because this block runs on the disk runner.
            postToMainThread { showDelayedToast(deliverTime) }
        }
    }

    fun sendText(text: SpannedString?) {
        if (!isTextValid(hub, text))
            return
        runOnDisk { app_core.hub_new_text_message(hub, text.toFormattedText()) }
    }
    fun sendTextWithDelay(text: SpannedString?, deliverTime: Date?) {
        if (!isTextValid(hub, text))
            return
        // A null deliverTime drops the message instead of sending it immediately.
        deliverTime ?: return
        runOnDisk {
            val deliverTimeUnix = DateUtils.toMillis(deliverTime)
            app_core.hub_new_text_message_delayed(hub, text.toFormattedText(), deliverTimeUnix)
            postToMainThread { showDelayedToast(deliverTime) }
        }
    }

    fun sendTyping() {
        runOnDisk { hub.send_typing() }
    }

    /**
     * Routes through sendFile, so sendFileAuto picks the handling by content rather than treating
     * the uri as an image.
     */
    fun sendImageWithoutDate(uri: Uri, description: String?) {
        sendFile(uri, description)
    }
    fun sendFile(uri: Uri, description: String?, deliverTime: Date? = null) {
        runOnBackground {
            sendFileAuto(uri, description, deliverTime)
        }
    }
    /**
     * Sends the file without a preview after copying it into the temp area.
     */
    fun sendFileAsync(file: Uri, fileDescription: String?, deliverTime: Date?) {
        runOnBackground {
            sendFileFromUri(file, fileDescription, deliverTime)
        }
    }

    private fun sendFileMessage(file: String?, previewFile: String?, fileDescription: String?, deliverTime: Date?) {
        // A null name becomes empty; the size check reads the temp copy, so the file must already
        // be copied there.
        val file = file ?: ""
        // 1 GiB limit
        if (profile.getTempFile(file).length() >= 1073741824L) {
            Toaster.showToast(R.string.file_max_size_exceed)
            LLog.e("sendFileMessage: file too big")
        } else {
            try {
                val text = FormattedText(fileDescription ?: "")
                if (deliverTime == null)
                    // A missing preview is passed as a single space.
                    app_core.hub_new_file_message(hub, file, previewFile ?: " ", text)
                else {
                    val deliverTimeUnix = DateUtils.toMillis(deliverTime)
                    app_core.hub_new_file_message_delayed(hub, file, previewFile ?: " ", text, deliverTimeUnix)
                    showDelayedToast(deliverTime)
                }
            } catch (e: Exception) {
                LLog.e(e, "sendFileMessage msg = %s", e.message)
            }
            // Upload queueing runs after the message call even when that call threw, since the
            // catch only logs.
            enqueueUpload()
        }
    }

    private fun sendFileFromUri(file: Uri, fileDescription: String?, deliverTime: Date?) {
        val fileInfo = file.createDataSource()
        var fileName = fileInfo.fileName
        // A name without an extension gets one from the guessed MIME type, e.g. report with a type
        // that buildFileExtension maps to pdf becomes report.pdf; an empty result leaves the name
        // as is.
        if (getExtension(fileName).isEmpty()) {
            val extension = file.buildFileExtension(file.guessMimeType())
            if (extension.length > 0)
                fileName = "$fileName.$extension"
        }
        // The !! throws when no temp path exists; a failed copy ends the send silently.
        val dstMedia = profile.resolveTempPath(fileName)!!
        if (!isSameMedia(fileInfo, dstMedia))
            return
        // An empty preview name is forwarded as is, since sendFileMessage substitutes a space only
        // for null.
        sendFileMessage(fileName, "", fileDescription, deliverTime)
    }

    /**
     * Routes through the image path, so the file is copied and previewed as an image.
     */
    fun sendFileWithoutDate(uri: Uri?, description: String?) {
        sendImage(uri, description)
    }

    /**
     * Tries a video thumbnail first and sends with it on success; otherwise call recordings go out
     * as voice messages, dropping description and delivery time, and the rest go through
     * sendFileAsync without a preview.
     */
    private fun sendFileAuto(uri: Uri, description: String?, deliverTime: Date?) {
        val fileInfo = uri.createDataSource()
        // No preview path ends the send silently.
        val dstPreview = profile.getTempPathWithPreview(fileInfo.fileName) ?: return
        if (!ImageCompressor.saveVideoThumbnail(fileInfo.path, dstPreview)) {
            if (FileUtils.isCallRecording(fileInfo))
                sendVoiceFile(fileInfo.path)
            else
                sendFileAsync(uri, description, deliverTime)
        } else
            sendFileMessage(fileInfo.fileName, dstPreview, description, deliverTime)
    }

    fun sendVoiceFile(filePath: String) {
        // Passes only the final path segment to the hub.
        sendVoiceMessage(File(filePath).name)
    }

    private fun sendVoiceMessage(file: String?) {
        // Hub failures are only logged, so the caller gets no error.
        if (file.isNullOrEmpty()) return
        try {
            hub.newVoiceMessage(file)
        } catch (ex: Exception) {
            LLog.e(ex, "sendVoiceMessage msg = %s", ex.message)
        }
    }

    fun sendAttachment(attachment: AttachmentItem, fileDescription: String?) {
        sendAttachmentLater(attachment, fileDescription)
    }

    /**
     * Sends an attachment that already carries file and preview names, skipping the temp copy and
     * size limit; runs on the network runner and queues an upload whether or not the message call
     * succeeded.
     */
    fun sendAttachmentLater(attachment: AttachmentItem, fileDescription: String?, deliverTime: Date? = null) {
        runOnNetwork {
            try {
                // fileDescription goes in as is, possibly null, whereas sendFileMessage
                // substitutes an empty string.
                val description = FormattedText(fileDescription)
                if (deliverTime == null)
                    app_core.hub_new_file_message(hub, attachment.file, attachment.previewFile, description)
                else {
                    val deliverTimeUnix = DateUtils.toMillis(deliverTime)
                    app_core.hub_new_file_message_delayed(hub, attachment.file, attachment.previewFile, description, deliverTimeUnix)
                    showDelayedToast(deliverTime)
                }
            } catch (e: Exception) {
                LLog.e(e, "sendFileMessage msg = %s", e.message)
            }
            enqueueUpload()
        }
    }

    /**
     * Blank text, a local hub or a missing message ends silently; after the edit the message is
     * reopened on the main thread.
     */
    fun editText(text: SpannedString?, chatMessage: MessageItem?) {
        if (!isTextValid(hub, text)) return
        val message = chatMessage?.getMessage() ?: return
        runOnDisk {
            profile.getProfile().edit_message(message, text.toFormattedText())
            postToMainThread { chatMessage.openMessage() }
        }
    }

    companion object {

        /**
         * Returns true when the destination already holds a file of the source's recorded size,
         * matching by length only; otherwise copies the source stream there and returns the copy's
         * result. An empty destination fails at once.
         */
        fun isSameMedia(filePath: FileInfo, dstMedia: String): Boolean {
            if (dstMedia.isEmpty()) return false

            val f = File(dstMedia)
            return if (f.exists() && f.length() == filePath.size)
                true
            else {
                val srcImg: Uri = filePath.originalUri
                FileUtils.copyStreamToPath(srcImg.openInputStream(), dstMedia)
            }
        }

        fun showDelayedToast(deliverTime: Date) {
            Toaster.showToast(R.string.delayed_message_sent_format, DateUtils.formatDelayed(deliverTime))
        }
        fun showForwardToast() {
            Toaster.showToast(R.string.gallery_forward_message_toast)
        }
        fun showError(error: String?) {
            Toaster.showFormattedToast(error)
        }

        /**
         * Local hubs reject all text. Trimming drops leading and trailing chars at or below space,
         * so text made only of spaces, tabs or newlines is rejected while " hi " passes.
         */
        fun isTextValid(hub: Hub, text: SpannedString?): Boolean {
            if (hub.is_local()) return false
            val newText = text?.run {
                toString().trim { it <= ' ' }
            }
            return !newText.isNullOrEmpty()
        }
    }
}
