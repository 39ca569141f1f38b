/*
 * Shows Android toasts built from string resources or format strings, always using the application
 * instance as context. Resource toasts from showToast are long: they are shown at once on the main
 * thread or posted there from other threads. showShortToast always posts, and the named helpers
 * pick a resource and forward to one of these two. Errors from resolving or showing resource text
 * are caught and logged.
 */
package shared.core

import android.content.Context
import android.widget.Toast
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.miratra.postToMainThread
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.beldelix.FutureUtils

object Toaster {

    @JvmStatic
    fun showPeerAlreadyExist(userId: String) =
        showToast(R.string.peer_already_exist, userId)

    @JvmStatic
    fun showUserProcessing() =
        showToast(R.string.user_processing)

    @JvmStatic
    fun showUserNotFound() =
        showToast(R.string.user_not_found)

    @JvmStatic
    fun showCallLargeUnavailable() =
        showShortToast(R.string.call_not_available_because_chat_is_large)

    @JvmStatic
    fun showCopyToClipboardComplete() =
        showToast(R.string.copy_to_clipboard_complete)

    @JvmStatic
    fun showGroupChatFailed() =
        showToast(R.string.failed_to_create_group_chat)

    fun showPasswordIncorrect() =
        showToast(R.string.password_incorrect)

    /**
     * Fills the message_statistics format with the message's local id and then its remote id.
     */
    fun showMessageStatistics(message: MessageItem) =
        showToast(R.string.message_statistics, message.msgLocalId, message.remoteId)

    fun showMessagesStatistics(statistics: HubConversation.MessageCounts) =
        showToast(R.string.messages_statistics, statistics.files, statistics.texts)

    fun showNoEmailClient() =
        showToast(R.string.no_email_client_installed)

    fun showSaveFileComplete(file: String) =
        showToast(R.string.save_file_to_sdcard_complete_format, file)

    /**
     * Always posts, even from the main thread, so the toast appears after the current main-thread
     * work.
     */
    @JvmStatic
    fun showSaveFileCompleteLater(file: String) {
        postToMainThread { showSaveFileComplete(file) }
    }

    @JvmStatic
    fun showUserNotAdded() =
        showToast(R.string.user_not_added)

    fun showVideoGroupLimitWarning(maxParticipants: Int) =
        showToast(R.string.call_video_group_limit_warning, maxParticipants)

    @JvmStatic
    fun showUserAdded(userId: String) =
        showToast(R.string.user_added_format, userId)

    fun showPressBackToExit() =
        showShortToast(R.string.press_back_again_to_exit)

    fun showPipToCall() =
        showToast(R.string.toast_pip_to_call)

    fun showUnknownError() =
        showToast(R.string.error_unknown)

    fun showAppNotFound() =
        showToast(R.string.app_not_found)

    fun showCannotShareFile() =
        showToast(R.string.cannot_share_file)

    fun showShareFileUnavailable() =
        showToast(R.string.share_file_unavailable)

    @JvmStatic
    fun showAudioPlaybackUnavailable() =
        showShortToast(R.string.audio_playback_not_available_during_call)

    fun showVideoconferenceFailed() =
        showToast(R.string.failed_to_create_videoconference)

    fun showFileNotFound() =
        showToast(R.string.file_not_found)

    @JvmStatic
    fun showToast(
        id: Int,
        vararg formatArgs: Any,
    ) {
        // The context is read on the calling thread and captured by the posted block.
        val currentCtx: Context = App.getInstance()
        if (FutureUtils.isMainThread) {
            showLongToastWithContext(currentCtx, id, *formatArgs)
        } else {
            // Off the main thread the toast is posted, since a Toast must be shown from a thread
            // with a Looper.
            postToMainThread {
                showLongToastWithContext(currentCtx, id, *formatArgs)
            }
        }
    }

    @JvmStatic
    fun showShortToast(
        id: Int,
        vararg formatArgs: Any,
    ) {
        val currentCtx: Context = App.getInstance()
        // Unlike showToast, this always posts, even when called on the main thread.
        postToMainThread {
            try {
                // getString also does the formatting, so an argument mismatch is caught below
                // along with errors from show.
                val str = currentCtx.getString(id, *formatArgs)
                Toast.makeText(currentCtx, str, Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
                LLog.e(e)
            }
        }
    }

    fun showLongToastWithContext(
        context: Context?,
        id: Int,
        vararg formatArgs: Any,
    ) {
        // A null context shows nothing.
        context ?: return
        try {
            val str = context.getString(id, *formatArgs)
            Toast.makeText(context, str, Toast.LENGTH_LONG)
                .show()
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    @JvmStatic
    fun showFormattedToast(text: String?, vararg formatArgs: Any) {
        // A null text shows nothing.
        text ?: return
        val context: App = App.getInstance()
        // The text is formatted on the calling thread, so only the finished string is passed to
        // the main thread.
        val str = String.format(text, *formatArgs)
        if (FutureUtils.isMainThread) {
            showLongTextToast(context, str)
        } else {
            postToMainThread {
                showLongTextToast(context, str)
            }
        }
    }

    fun showLongTextToast(context: Context, msg: String) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_LONG)
                .show()
        } catch (e: Exception) {
            LLog.e(e)
        }
    }
}
