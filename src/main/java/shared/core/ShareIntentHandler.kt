package shared.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannedString
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import sa.beldelix.DateUtils
import sa.he.ApiClient
import sa.lanbetec.HubConversation
import sa.miratra.runOnBackground
import sa.xd.FileUtils

/**
 * Hands what the user shares to chats (a share intent from another app, forwarded messages, a
 * cropped picture) and shares the app's own texts and links with other apps.
 */
class ShareIntentHandler(private val messageSender: MessageSender) {

    /**
     * Sends the intent's content to every chat on a background thread, then runs onDone.
     * Forwarded message ids go through the core's forwarding; otherwise the streams, with the
     * description and picked date the intent carries, then the text.
     */
    fun share(chats: List<HubConversation>, intent: Intent?, onDone: () -> Unit) {
        runOnBackground {
            try {
                if (intent != null && chats.isNotEmpty()) {
                    if (isForward(intent)) {
                        messageSender.forwardMessages(chats, intent.getIntegerArrayListExtra(EXTRA_MESSAGES))
                    } else {
                        val description = intent.getStringExtra(EXTRA_DESCRIPTION)
                        val date = DateUtils.getDateExtra(intent, EXTRA_DATE)
                        val uris = getUris(intent)
                        for (uri in uris) {
                            messageSender.sendUri(chats, uri, description, date)
                        }
                        val text = getSharedText(intent)
                        if (uris.isEmpty() && !text.isNullOrEmpty()) {
                            messageSender.sendText(chats, SpannedString(text))
                        }
                    }
                }
            } catch (e: Exception) {
                LLog.e(e, "share msg = %s", e.message)
            }
            onDone()
        }
    }

    companion object {
        private const val EXTRA_MESSAGES = "messages_local_ids"
        private const val EXTRA_DESCRIPTION = "description"
        private const val EXTRA_DATE = "picked_date"

        /** The share intent waiting for a chat to be picked or created, null when none. */
        @Volatile
        private var pending: Intent? = null

        /** Forwarding messages from a chat, rather than sharing from another app. */
        @JvmStatic
        fun isForward(intent: Intent?): Boolean = intent?.hasExtra(EXTRA_MESSAGES) == true

        /** Forgets the share waiting for a chat. */
        @JvmStatic
        fun reset() {
            pending = null
        }

        /**
         * The one shared stream (a Uri, or a path put as text), else the intent's data; several
         * streams (SEND_MULTIPLE) give null, so they are all sent as they are.
         */
        @JvmStatic
        fun getUri(intent: Intent): Uri? {
            pending = intent
            val uris = getUris(intent)
            return if (uris.size > 1) null else uris.firstOrNull() ?: intent.data
        }

        private fun getUris(intent: Intent): List<Uri> {
            val extras = intent.extras ?: return emptyList()
            @Suppress("DEPRECATION")
            return when (val stream = extras.get(Intent.EXTRA_STREAM)) {
                is Uri -> listOf(stream)
                is String -> listOfNotNull(FileUtils.getUriForFile(stream))
                is ArrayList<*> -> stream.filterIsInstance<Uri>()
                else -> emptyList()
            }
        }

        /** The text shared with the intent, or the caption put with a cropped picture. */
        @JvmStatic
        fun getSharedText(intent: Intent?): String? =
            intent?.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
                ?: intent?.getStringExtra(EXTRA_DESCRIPTION)

        /** Offers text to other apps through the system chooser. */
        @JvmStatic
        fun share(context: Context, text: String?) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            context.startActivity(Intent.createChooser(intent, null))
        }

        /** Shares the user's id, as the contact card shows it. */
        @JvmStatic
        fun shareRemoteId(context: Context, remoteId: String?) {
            share(context, remoteId)
        }

        /** Copies a videoconference's link, or a chat's id, to the clipboard. */
        @JvmStatic
        fun copyLink(chatId: String, isVideoconference: Boolean) {
            val text = if (isVideoconference) ApiClient.conferenceUrl(chatId) else chatId
            if (AndroidUtilities.copyTextToClipboard(text)) {
                Toaster.showCopyToClipboardComplete()
            }
        }

        /** Sends the waiting share (or intent) to a chat just made; the screen that made it opens the chat. */
        @JvmStatic
        fun shareToChat(chat: HubConversation, intent: Intent?) {
            val source = intent ?: pending
            ShareIntentHandler(App.getDataHub().sendQueue.sender).share(listOf(chat), source) { reset() }
        }
    }
}
