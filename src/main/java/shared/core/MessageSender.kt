/*
 * Turns a content URI, a text or a list of stored message ids into chat messages for one or more
 * hub conversations. sendUri is the usual entry point: it picks the image, video or generic path
 * by URI type. Each of those paths places the content under a profile temp path and ends in
 * sendFileMessage, which checks the size, creates the messages and then queues uploads. File
 * messages are built through app_core, either at once or delayed to a delivery time, and the first
 * chat's attachment is reused for the rest. Failures are mostly logged and end the send without an
 * error reaching the caller.
 */
package shared.core

import android.net.Uri
import android.text.SpannedString
import com.app.core.generated.Attachment
import com.app.core.generated.FormattedText
import com.app.core.generated.Hub
import com.app.core.generated.Message
import com.app.core.generated.app_core
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import sa.selnedor.ChatMessageSender
import sa.jc.AppComponent
import sa.miratra.buildFileExtension
import sa.miratra.createDataSource
import sa.miratra.getExtension
import sa.miratra.guessMimeType
import sa.miratra.toFormattedText
import sa.xd.FileUtils
import sa.lanbetec.HubConversation
import sa.selviro.ImageCompressor
import sa.qc.Profile
import sa.beldelix.DateUtils
import sa.fl.enqueueUpload
import java.io.File
import java.util.Date

/**
 * profile supplies temp file paths and stored messages, and core supplies the settings and the
 * user profile used for forwarding.
 */
class MessageSender(
    val profile: Profile,
    val core: AppComponent,
) {
    fun sendGenericFile(
        chats: List<HubConversation>,
        file: Uri,
        description: String?,
        deliverTime: Date?,
    ) {
        val dataSource = file.createDataSource()
        var tempFileName = dataSource.fileName

        // A name with no extension gets one built from the URI's guessed MIME type, so "scan"
        // becomes "scan.pdf" when the built extension is "pdf". If no extension can be built, the
        // name is kept as is.
        if (getExtension(tempFileName).isEmpty()) {
            val mimeType = file.guessMimeType()
            val ext = file.buildFileExtension(mimeType)
            if (ext.isNotEmpty()) {
                tempFileName = "$tempFileName.$ext"
            }
        }

        val targetPath = profile.resolveTempPath(tempFileName)
        // Sending goes on only when isSameMedia returns true for the source and the temp path;
        // otherwise the call ends with nothing logged or shown.
        if (ChatMessageSender.isSameMedia(dataSource, targetPath)) {
            sendFileMessage(chats, tempFileName, description, deliverTime)
        }
    }

    fun sendFileMessage(
        chats: List<HubConversation>,
        fileName: String,
        description: String?,
        deliverTime: Date?,
        previewFileName: String = "",
    ) {
        val tempFile = profile.getTempFile(fileName)
        // Files of 1 GiB or more are rejected
        if (tempFile.length() >= 1073741824L) {
            Toaster.showToast(R.string.file_max_size_exceed)
            LLog.e("sendFileMessage: file too big")
            return
        }

        // An exception for any chat stops the remaining chats, but it is only logged here, so the
        // caller is not told.
        try {
            sendFileToChats(chats, fileName, previewFileName, description, deliverTime)
        } catch (e: Exception) {
            LLog.e(e, "sendFileMessage msg = %s", e.message)
        }

        // Runs after every attempt that passed the size check, including one that threw above.
        enqueueUpload()
    }

    fun sendFileToChats(
        chats: List<HubConversation>,
        filename: String,
        previewFileName: String,
        description: String?,
        deliverTime: Date?,
    ) {
        // A null description becomes empty text, and the same FormattedText is shared by every
        // chat's message.
        val formatted = FormattedText(description ?: "")
        var attachmentMessage: Message? = null

        // The first chat gets the file itself; the others reuse its attachment
        chats.forEachIndexed { index, hubConversation ->
            if (index == 0) {
                attachmentMessage = newFileMessageByName(
                    hubConversation.hub,
                    filename,
                    previewFileName,
                    formatted,
                    deliverTime,
                )
            } else {
                // The first message's attachment supplies the file and preview names for this
                // chat, so the file is not looked up again by name.
                attachmentMessage?.let {
                    newFileMessage(hubConversation.hub, it.get_attachment(), formatted, deliverTime)
                }
            }
        }
    }

    /**
     * With no deliverTime the message is created at once; otherwise a delayed-send toast is shown
     * first and the time is passed to app_core as milliseconds.
     */
    fun newFileMessageByName(
        hub: Hub,
        filename: String,
        previewFileName: String,
        formattedText: FormattedText,
        deliverTime: Date?,
    ): Message =
        if (deliverTime == null) {
            app_core.hub_new_file_message(hub, filename, previewFileName, formattedText)
        } else {
            ChatMessageSender.showDelayedToast(deliverTime)
            app_core.hub_new_file_message_delayed(
                hub,
                filename,
                previewFileName,
                formattedText,
                DateUtils.toMillis(deliverTime),
            )
        }

    /**
     * Makes the same immediate-or-delayed choice as newFileMessageByName, but the file and preview
     * names come from an existing attachment.
     */
    fun newFileMessage(
        hub: Hub,
        attachment: Attachment,
        formattedText: FormattedText,
        deliverTime: Date?,
    ): Message =
        if (deliverTime == null) {
            app_core.hub_new_file_message(
                hub,
                attachment.get_file(),
                attachment.get_preview_file(),
                formattedText,
            )
        } else {
            ChatMessageSender.showDelayedToast(deliverTime)
            app_core.hub_new_file_message_delayed(
                hub,
                attachment.get_file(),
                attachment.get_preview_file(),
                formattedText,
                DateUtils.toMillis(deliverTime),
            )
        }

    fun sendImage(
        chats: List<HubConversation>,
        uri: Uri,
        description: String?,
        deliverTime: Date?,
    ) {
        val dataSource = uri.createDataSource()
        val targetPath = profile.resolveTempPath(dataSource.fileName)

        // Unlike sendGenericFile, this path logs the failure, and it adds no extension to the
        // name.
        if (!ChatMessageSender.isSameMedia(dataSource, targetPath)) {
            LLog.e("Can't move original image!")
            return
        }

        // GIFs skip compression, so they are sent as they were placed at the temp path.
        if (!FileUtils.isGifUri(uri)) {
            val keepOriginal = core.settings().isCompressPhotos
            // Compression runs when the compress-photos setting is on, when the EXIF rotation is
            // not 0, or for HEIC. For example, an image with rotation 90 and the setting off is
            // still compressed, with keepOriginal false.
            val needsCompression = keepOriginal ||
                ImageCompressor.readExifRotation(targetPath) != 0 ||
                FileUtils.isHeicUri(uri)
            if (needsCompression &&
                !ImageCompressor.compressUriToFile(uri, targetPath, keepOriginal)
            ) {
                LLog.e("Can't save image!")
                return
            }
        }

        val previewPath = profile.getTempPathWithPreview(dataSource.fileName)
        // The returned preview path is what the message carries; null or empty means no preview
        // was written.
        val copiedPreview = ImageCompressor.compressWebpToPng(uri, targetPath, previewPath)
        if (copiedPreview.isNullOrEmpty()) {
            LLog.e("Can't copy preview!")
            return
        }

        sendFileMessage(chats, dataSource.fileName, description, deliverTime, copiedPreview)
    }

    fun sendMediaFile(
        chats: List<HubConversation>,
        uri: Uri,
        description: String?,
        deliverTime: Date?,
    ) {
        val fileDataSource = uri.createDataSource()
        val fileName = fileDataSource.fileName

        // A null preview path ends the call without logging.
        val previewName = profile.getTempPathWithPreview(fileName) ?: return

        // A saved thumbnail sends the file with that preview. Failing that, a call recording goes
        // out as a voice message named by its file's base name, and anything else falls back to
        // the generic file path.
        val recorded = ImageCompressor.saveVideoThumbnail(fileDataSource.path, previewName)
        if (recorded) {
            sendFileMessage(chats, fileName, description, deliverTime, previewName)
        } else if (FileUtils.isCallRecording(fileDataSource)) {
            sendVoice(chats, File(fileDataSource.path).name)
        } else {
            sendGenericFile(chats, uri, description, deliverTime)
        }
    }

    fun sendVoice(chats: List<HubConversation>, path: String?) {
        if (path.isNullOrEmpty()) return
        // The try wraps the whole loop, so a failure for one chat skips all chats after it.
        try {
            chats.forEach { hubConversation ->
                hubConversation.hub.newVoiceMessage(path)
            }
        } catch (e: Exception) {
            LLog.e(e, "sendVoiceMessage msg = %s", e.message)
        }
    }

    fun sendUri(
        chats: List<HubConversation>,
        uri: Uri?,
        description: String? = null,
        deliverTime: Date? = null,
    ) {
        if (chats.isEmpty() || uri == null) return
        when {
            // GIFs count as images here so they reach sendImage, which then skips compressing
            // them.
            FileUtils.isImageUri(uri) || FileUtils.isGifUri(uri) -> sendImage(chats, uri, description, deliverTime)
            FileUtils.isVideoUri(uri) -> sendMediaFile(chats, uri, description, deliverTime)
            else -> sendGenericFile(chats, uri, description, deliverTime)
        }
    }

    fun sendText(chats: List<HubConversation>, text: SpannedString) {
        for (hubConversation in chats) {
            val hub = hubConversation.hub
            // An invalid text for any hub returns at once: chats before it have already got the
            // message, and later ones do not.
            if (!ChatMessageSender.isTextValid(hub, text)) {
                return
            }

            app_core.hub_new_text_message(hub, text.toFormattedText())
        }
    }

    fun forwardMessages(chats: List<HubConversation>, messagesIds: ArrayList<Int>?) {
        if (messagesIds.isNullOrEmpty()) return

        chats.forEach { chat ->
            val messagesToForward = messagesIds.mapNotNull(profile::getMessage)

            messagesToForward.forEach { message ->
                try {
                    // Each message is forwarded on its own in a one-item vector, with a toast each
                    // time. So 2 chats and 3 found ids give 6 calls and 6 toasts, and one failure
                    // does not stop the rest.
                    core.userProfile.forward_messages(chat.hub, com.app.core.generated.VectorInt().apply { add(message.get_local_id()) })
                    ChatMessageSender.showForwardToast()
                } catch (e: Exception) {
                    ChatMessageSender.showError(e.message)
                    LLog.e(e)
                }
            }
        }
    }
}
