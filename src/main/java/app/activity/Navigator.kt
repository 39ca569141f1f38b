/*
 * Builds the Intents that open the app's own screens and a few system screens (pickers, settings,
 * mail, store pages, camera), puts in the extras each target reads, and starts them. Most methods
 * end in launchIntent. It tags the intent with an activity_id from the shared counter. If
 * findActivity can unwrap the given Context to an Activity, it starts the intent for a result with
 * the given request code, 10000 by default; otherwise it calls startActivity. launchActivity
 * instead adds FLAG_ACTIVITY_CLEAR_TOP and never asks for a result. Several methods first look up
 * a chat or peer through App.getDataHub() and return without feedback when nothing is found.
 */
package app.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannedString

import com.silarc.android.R
import com.t1.android.App
import com.t1.android.logic.entity.data.Update
import com.t1.android.model.BackupOptionsBuilder
import com.t1.android.model.SearchModel
import com.t1.android.model.TextEditorModel
import com.t1.android.model.TextViewerModel
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.backup.all.AllBackupsActivity
import com.t1.android.view.activity.backup.cloud.CloudBackupActivity
import com.t1.android.view.activity.backup.cloud.secret.CloudSecretValidationActivity
import com.t1.android.view.activity.backup.history.BackupHistoryActivity
import com.t1.android.view.activity.backup.input.BackupRestoreActivity
import com.t1.android.view.activity.backup.password.EnterBackupPasswordsActivity
import com.t1.android.view.activity.backup.restore.RestoreLogsActivity
import com.t1.android.view.activity.backup.settings.BackupSettingsActivity
import com.t1.android.view.activity.call.CallActivity
import com.t1.android.view.activity.call.history.CallHistoryActivity
import com.t1.android.view.activity.chatselection.SelectChatSingleActivity
import com.t1.android.view.activity.contacts.contact.ContactsActivity
import com.t1.android.view.activity.contacts.contact.extended.ExtendedContactsActivity
import com.t1.android.view.activity.contacts.contactdirectory.ContactDirectoryActivity
import com.t1.android.view.activity.contacts.id.EnterIdActivity
import com.t1.android.view.activity.contacts.newmessage.NewMessageActivity
import com.t1.android.view.activity.files.ChooserMode
import com.t1.android.view.activity.files.ChooserDirectoryActivity
import com.t1.android.view.activity.files.EnterFileDescriptionActivity
import com.t1.android.view.activity.gallery.all.MediaActivity
import com.t1.android.view.activity.gallery.chat.GalleryActivity
import com.t1.android.view.activity.hubs.HubsActivity
import com.t1.android.view.activity.hubs.create.AddGroupActivity
import com.t1.android.view.activity.hubs.edit.HubActionActivity
import com.t1.android.view.activity.hubs.edit.SelectContactsForAddToGroupActivity
import com.t1.android.view.activity.invites.InvitesActivity
import com.t1.android.view.activity.lock.LockActivity
import com.t1.android.view.activity.messageinfo.MessageInformationActivity
import com.t1.android.view.activity.messaging.MessagingActivity
import com.t1.android.view.activity.messaging.delayed.DelayedMessagesActivity
import com.t1.android.view.activity.messaging.delayed.calendar.CustomCalendarActivity
import com.t1.android.view.activity.messaging.delayed.edit.DelayedMessageEditActivity
import com.t1.android.view.activity.passphrase.PassphraseActivity
import com.t1.android.view.activity.pins.PinsActivity
import com.t1.android.view.activity.profile.avatar.ProfileAvatarActivity
import com.t1.android.view.activity.profile.contact.ContactProfileActivity
import com.t1.android.view.activity.profile.create.RegisterProfileActivity
import com.t1.android.view.activity.profile.profile.ProfileActivity
import com.t1.android.view.activity.profile.recipient.RecipientActivity
import com.t1.android.view.activity.qr.QrCodeActivity
import com.t1.android.view.activity.qr.QrScanActivity
import com.t1.android.view.activity.registration.RegisterActivity
import com.t1.android.view.activity.registration.changename.ChangeNameActivity
import com.t1.android.view.activity.registration.selectavatar.SelectAvatarActivity
import com.t1.android.view.activity.search.SearchActivity
import com.t1.android.view.activity.search.filter.FiltersActivity
import com.t1.android.view.activity.settings.SettingsActivity
import com.t1.android.view.activity.settings.cleanup.CleanupStorageActivity
import com.t1.android.view.activity.settings.data.DataSettingsActivity
import com.t1.android.view.activity.settings.extra.ExtraSettingsActivity
import com.t1.android.view.activity.settings.folders.FoldersActivity
import com.t1.android.view.activity.settings.messages.MessagesSettingsActivity
import com.t1.android.view.activity.settings.newpassword.NewPasswordActivity
import com.t1.android.view.activity.settings.notifications.NotificationSettingsActivity
import com.t1.android.view.activity.settings.security.SecuritySettingsActivity
import com.t1.android.view.activity.settings.stickers.EditStickerPacksActivity
import com.t1.android.view.activity.settings.support.SupportActivity
import com.t1.android.view.activity.settings.braronix.BraroNixActivity
import com.t1.android.view.activity.share.ShareActivity
import com.t1.android.view.activity.splash.SplashActivity
import com.t1.android.view.activity.texteditor.TextEditorActivity
import com.t1.android.view.activity.textviewer.TextViewerActivity
import com.t1.android.view.activity.tips.TipsActivity
import com.t1.android.view.activity.tips.training.StoriesActivity
import com.t1.android.view.activity.tips.training.TrainingMainActivity
import com.t1.android.view.activity.update.InstructionActivity
import com.t1.android.view.activity.update.UpdateActivity
import com.t1.android.view.activity.update.UpdateAvailableActivity
import com.t1.android.view.activity.updatecore.UpdateCoreActivity
import com.t1.android.view.activity.utils.EnterLargeTextActivity
import com.t1.android.view.activity.utils.EnterValueActivity
import com.t1.android.view.activity.videoconferences.VideoconferencesActivity
import com.t1.android.view.activity.videoconferences.create.AddVideoconferenceActivity
import com.t1.android.view.activity.workspacechanged.WorkspaceChangedActivity
import com.t1.android.view.photoviewer.utils.AndroidUtilities

import java.net.URLConnection
import java.util.ArrayList
import java.util.Date
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

import sa.selviro.ContactColor
import sa.dd.LockManager
import sa.garranor.MediaUtils
import sa.lanbetec.AttachmentItem
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.PeerItem
import sa.lanbetec.RecipientItem
import sa.beldelix.AppConfig
import sa.beldelix.BuildVersion
import sa.beldelix.DateUtils
import sa.miratra.getExtension
import sa.rg.SearchActivity2
import shared.core.Toaster
import sa.xd.ApkFiles
import sa.xd.FileUtils

object Navigator {
    /** Kotlin callers that reach the object as Navigator.instance. */
    val instance: Navigator get() = this

    
    /**
     * Starts at a random Int, so the first id differs between process starts. getAndIncrement is
     * atomic, so concurrent launches get distinct values, and it wraps from Int.MAX_VALUE to
     * Int.MIN_VALUE instead of failing.
     */
    private val activityIdCounter = AtomicInteger(Random().nextInt())

    /**
     * Sets up the generic EnterValueActivity as a name prompt: title, hint, action-key label and a
     * 64-character limit come from here, and the current name is prefilled through VALUE. Request
     * code 10034 is also used by startChangeName, startEnterHubNewName and startEnterHubName. The
     * Activity's onActivityResult therefore cannot tell these four apart by the code alone.
     */
    @JvmStatic
    fun startEnterName(from: Context, name: String?) {
        val intent = Intent(from, EnterValueActivity::class.java)
        intent.putExtra("VALUE_TITLE", from.getString(R.string.enter_name_title))
        intent.putExtra("VALUE_HINT", from.getString(R.string.hint_your_name))
        intent.putExtra("MAX_LENGTH", 64)
        intent.putExtra("ACTION_KEY_TEXT", from.getString(R.string.next))
        intent.putExtra("VALUE", name)
        launchIntent(from, intent, 10034)
    }

    @JvmStatic
    fun startChangeName(from: Context, name: String?) {
        val intent = Intent(from, ChangeNameActivity::class.java)
        // VALUE is put only for a non-null name, whereas startEnterName always puts it. With a
        // null name the target sees no VALUE key at all, not a key holding null.
        if (name != null) {
            intent.putExtra("VALUE", name)
        }
        launchIntent(from, intent, 10034)
    }

    /**
     * Resolves the id in two steps. If a chat with this remote id exists, the id is passed on
     * unchanged. Otherwise the id is looked up as a peer name or id. If no peer is found, nothing
     * opens. If the peer has no listener, openPrivateChatWithError takes over and nothing opens
     * here. If the peer has a listener, chat_remote_id is overwritten with the listener's remote
     * id before launch.
     */
    @JvmStatic
    fun startGalleryForRemoteId(from: Context, remoteId: String?) {
        val intent = Intent(from, GalleryActivity::class.java)
        intent.putExtra("chat_remote_id", remoteId)
        
        if (App.getDataHub().chatRepository.findChatByRemoteId(remoteId) == null) {
            val contact = App.getDataHub().peers.findPeerByNameOrId(remoteId) ?: return

            val contactListener = contact.listener
            if (contactListener == null) {
                App.getDataHub().openPrivateChatWithError(from, remoteId)
                return
            } else {
                // putExtra with the same key replaces the value set at the top, so the gallery
                // receives the listener's id, not the id passed in.
                intent.putExtra("chat_remote_id", contactListener.remoteId)
            }
        }
        
        launchIntent(from, intent)
    }

    /**
     * isFrom is used as the name of a boolean extra set to true, not as a value; a null isFrom
     * adds nothing. Only the literal is_from_backup also adds CLEAR_TASK with NEW_TASK, which
     * empties the task so HubsActivity becomes its root. launchActivity then adds CLEAR_TOP and
     * starts without asking for a result.
     */
    @JvmStatic
    fun startHubs(from: Context, isFrom: String?) {
        val intent = Intent(from, HubsActivity::class.java).apply {
            isFrom?.let {
                putExtra(it, true)
                if (it == "is_from_backup")
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        launchActivity(from, intent)
    }

    /**
     * Looks the chat up by remote id only to get its local id, then hands off to
     * startMessagingForChatId. An unknown id opens nothing.
     */
    @JvmStatic
    fun startMessagingForRemoteId(from: Context, remoteId: String?) {
        val chat = App.getDataHub().chatRepository.findByRemoteId(remoteId) ?: return
        
        startMessagingForChatId(from, chat.localId)
    }

    /**
     * Sends the same extras as startMessagingForChatId but goes through launchActivity. CLEAR_TOP
     * therefore removes anything above an existing MessagingActivity, and no result is requested.
     * A null chat opens nothing.
     */
    @JvmStatic
    fun startMessagingForChat(from: Context, chat: HubConversation?) {
        chat ?: return
        val intent = Intent(from, MessagingActivity::class.java).apply {
            putExtra("chat_local_id", chat.localId)
            putExtra("message_local_id", -1)
        }

        launchActivity(from, intent)
    }

    /**
     * launchCallLikeActivity picks the context and the base flags. This lambda only adds hub_id
     * through putHubId and swap_calls, and it runs before the background check there.
     */
    fun startCall(from: Context, hubId: String?, swapCalls: Boolean = false) {
        launchCallLikeActivity(from, CallActivity::class.java) {
            putHubId(it, hubId)
            it.putExtra("swap_calls", swapCalls)
        }
    }

    /**
     * As in startHubs, isFrom names a boolean extra; null adds none.
     */
    fun startNewPassword(from: Context, isFrom: String? = null) {
        val intent = Intent(from, NewPasswordActivity::class.java).apply {
            isFrom?.let { putExtra(it, true) }
        }
        launchIntent(from, intent)
    }

    /**
     * The overlay-permission settings screen exists only from Marshmallow on, so older versions
     * return without doing anything. The package URI is built from App.instance, not from, so it
     * names this app's package whatever context is passed.
     */
    @JvmStatic
    fun requestOverlayPermission(from: Context) {
        if (!BuildVersion.isAtLeastMarshmallow) return
        val packageUri = Uri.parse("package:" + App.instance.packageName)
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri).apply {
            // Assigning flags discards any earlier flags before the two addFlags calls. The intent
            // ends up with exactly NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS, so the settings
            // screen leaves neither the back stack nor recents behind.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        // onLockCaseEntered runs only after launchIntent returns. If no settings screen handles
        // the intent, the ActivityNotFoundException skips that call and is only logged. Request
        // code 56 reaches onActivityResult only when from unwraps to an Activity.
        try {
            launchIntent(from, intent, 56)
            LockManager.getInstance().onLockCaseEntered()
        } catch (e: ActivityNotFoundException) {
            LLog.e("requestOverlayPermission" + e.message)
        }
    }

    /**
     * The camera app is told to write the photo to the temp .jpg URI from
     * MediaUtils.createTempUri. Unlike requestOverlayPermission, onLockCaseEntered runs before the
     * launch, so it has already run if startActivityForResult throws. The catch takes any
     * Exception, including one from creating the URI, and only logs it. This path bypasses
     * launchIntent, so the intent gets no activity_id.
     */
    @JvmStatic
    fun startImageCapture(from: Activity) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaUtils.createTempUri(".jpg"))
            LockManager.getInstance().onLockCaseEntered()
            from.startActivityForResult(intent, MessagingActivity.REQUEST_IMAGE_CAPTURE)
        } catch (e: Exception) {
            LLog.e("Can't resolve image capture")
        }
    }

    /**
     * A null chat opens nothing. A private chat opens only when its peer is found by
     * privatePeerId, and startPrivateChat then shows the contact profile, not the messages. For
     * any other chat, one that is owned and not local goes to startHubActionMode (MODE 1); every
     * other case goes to startHubAction (MODE 0).
     */
    @JvmStatic
    fun openChat(from: Context, chat: HubConversation?) {
        if (chat != null) {
            if (chat.isPrivate) {
                val contact = App.getDataHub().peers.getPeerById(chat.privatePeerId)
                if (contact != null) {
                    startPrivateChat(from, chat)
                }

            } else {
                val chatLocalId = chat.localId
                if (chat.isOwner && !chat.isLocal) {
                    startHubActionMode(from, chatLocalId)
                } else {
                    startHubAction(from, chatLocalId)
                }
            }

        }
    }

    /**
     * REORDER_TO_FRONT brings an existing QrScanActivity forward instead of stacking a second one.
     * The three QR-scan starters share request code 10044 and differ only in extras: none here,
     * SCAN_VERIFY_QR in startQrScanVerify and SHOW_MY_QR in startQrScanShowMyQr.
     */
    @JvmStatic
    fun startQrScan(context: Context) {
        val intent = Intent(context, QrScanActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) }
        launchIntent(context, intent, 10044)
    }

    @JvmStatic
    fun startQrScanVerify(context: Context, userID: String?) {
        val intent = Intent(context, QrScanActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtra("SCAN_VERIFY_QR", userID)
        }
        launchIntent(context, intent, 10044)
    }

    @JvmStatic
    fun startQrScanShowMyQr(context: Context, isShowMyQr: Boolean) {
        val intent = Intent(context, QrScanActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtra("SHOW_MY_QR", isShowMyQr)
        }
        launchIntent(context, intent, 10044)
    }

    @JvmStatic
    fun startDataSettings(context: Context) {
        launchIntent(context, Intent(context, DataSettingsActivity::class.java))
    }

    /**
     * Uses the same flag and request code 10048 as startQrCode. The only difference is the
     * SCAN_VERIFY_QR extra carrying userID.
     */
    @JvmStatic
    fun startQrCodeVerify(context: Context, userID: String?) {
        val intent = Intent(context, QrCodeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtra("SCAN_VERIFY_QR", userID)
        }
        launchIntent(context, intent, 10048)
    }

    /**
     * The Uri travels as a Parcelable extra, and the result comes back under
     * MessagingActivity.REQUEST_FILE_DESCRIPTION.
     */
    @JvmStatic
    fun startFileDescription(context: Context, file: Uri?) {
        val intent = Intent(context, EnterFileDescriptionActivity::class.java).apply {
            putExtra("input_uri", file)
        }
        launchIntent(context, intent, MessagingActivity.REQUEST_FILE_DESCRIPTION)
    }

    fun startRegisterProfile(context: Context) {
        launchIntent(context, Intent(context, RegisterProfileActivity::class.java))
    }

    /**
     * Another EnterValueActivity setup with a blue toolbar. Unlike the name prompts, it puts no
     * VALUE or MAX_LENGTH and sets ACTION_MODE to ActionMode2.MENU. Request code 10035 is used
     * only here.
     */
    fun startEnterFolderName(context: Context) {
        val intent = Intent(context, EnterValueActivity::class.java).apply {
            putExtra("TOOLBAR_COLOR", "TOOLBAR_BLUE")
            putExtra("TOOLBAR_TITLE", context.getString(R.string.folder_name))
            putExtra("VALUE_TITLE", context.getString(R.string.enter_folder_name))
            putExtra("VALUE_HINT", context.getString(R.string.new_folder))
            putExtra("ACTION_KEY_TEXT", context.getString(R.string.action_ok))
            putExtra("ERROR_EMPTY_FIELD_VALUE", context.getString(R.string.enter_folder_name))
            putExtra("ACTION_MODE", EnterValueActivity.ActionMode2.MENU)
        }
        launchIntent(context, intent, 10035)
    }

    fun startUpdate(context: Context) {
        launchIntent(context, Intent(context, UpdateActivity::class.java))
    }

    /**
     * PARAM is put even when param is null.
     */
    fun startSecuritySettings(context: Context, param: String?) {
        val intent = Intent(context, SecuritySettingsActivity::class.java).apply {
            putExtra("PARAM", param)
        }
        launchIntent(context, intent)
    }

    /**
     * Uses the same EnterValueActivity setup, 64-character limit and request code 10034 as
     * startEnterName, plus a blue toolbar with its own title. The current hub name is prefilled
     * through VALUE.
     */
    fun startEnterHubNewName(context: Context, name: String?) {
        val intent = Intent(context, EnterValueActivity::class.java).apply {
            putExtra("TOOLBAR_COLOR", "TOOLBAR_BLUE")
            putExtra("TOOLBAR_TITLE", context.getString(R.string.title_hub_new_name))
            putExtra("VALUE_TITLE", context.getString(R.string.enter_hub_new_name))
            putExtra("VALUE_HINT", context.getString(R.string.title_hub_new_name))
            putExtra("MAX_LENGTH", 64)
            putExtra("ACTION_KEY_TEXT", context.getString(R.string.action_ok))
            putExtra("VALUE", name)
        }
        launchIntent(context, intent, 10034)
    }

    fun startUpdateAvailable(context: Context, update: Update?) {
        val intent = Intent(context, UpdateAvailableActivity::class.java).apply {
            putExtra("update_available_update", update)
        }
        launchIntent(context, intent)
    }

    /**
     * SINGLE_TOP is added only when asked, so a SecuritySettingsActivity already at the top
     * receives the intent instead of a new instance being created. Otherwise the call matches
     * startSecuritySettings without PARAM.
     */
    fun startSecuritySettingsOnTop(context: Context, isNeedToTop: Boolean) {
        val intent = Intent(context, SecuritySettingsActivity::class.java).apply {
            if (isNeedToTop) addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        launchIntent(context, intent)
    }

    /**
     * title goes in as a plain Int and text as a CharSequence extra. Request code 10037 is used
     * only here.
     */
    fun startEnterLargeText(context: Context, title: Int, text: SpannedString?, textMaxLength: Int) {
        val intent = Intent(context, EnterLargeTextActivity::class.java).apply {
            putExtra("TEXT", text)
            putExtra("TITLE", title)
            putExtra("MAX_LENGTH", textMaxLength)
        }
        launchIntent(context, intent, 10037)
    }

    fun startVideoconferences(context: Context) {
        launchIntent(context, Intent(context, VideoconferencesActivity::class.java))
    }

    /**
     * Shares request code 10040 with startShareMessages. The results are told apart only by
     * extras: CONTACT_REMOTE_ID with INNER_SHARE_CONTACT here, messages_local_ids there.
     */
    fun startShareContact(context: Context, remoteId: String?) {
        val intent = Intent(context, ShareActivity::class.java).apply {
            putExtra("CONTACT_REMOTE_ID", remoteId)
            putExtra("INNER_SHARE_CONTACT", true)
        }
        launchIntent(context, intent, 10040)
    }

    fun startWorkspaceChanged(context: Context, name: String, enter: Boolean) {
        val intent = Intent(context, WorkspaceChangedActivity::class.java).apply {
            putExtra("WORKSPACE_NAME", name)
            putExtra("WORKSPACE_ENTER", enter)
        }
        launchIntent(context, intent)
    }

    /**
     * A null file does nothing. Any exception from startSendEmailWithFile is logged instead of
     * propagating.
     */
    fun sendLogFile(from: Activity, file: String?) {
        try {
            if (file != null) {
                startSendEmailWithFile(from, file)
            }
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    /**
     * A file that FileUtils can't map to a Uri sends nothing. Otherwise the file goes out as
     * EXTRA_STREAM under a fixed subject, inside a chooser titled from resources. The chooser is
     * started for result 10003 directly on the Activity, so it carries no activity_id. A missing
     * handler is logged and reported through Toaster.showNoEmailClient.
     */
    fun startSendEmailWithFile(from: Activity, file: String?) {
        val fileUri = FileUtils.getUriForFile(file) ?: return
        val sendIntent = Intent(Intent.ACTION_SEND, Uri.parse("mailto:")).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_SUBJECT, "logs")
            putExtra(Intent.EXTRA_STREAM, fileUri)
        }
        try {
            val title = from.resources.getString(R.string.choose_email_client_from)
            from.startActivityForResult(Intent.createChooser(sendIntent, title), 10003)
        } catch (e: ActivityNotFoundException) {
            LLog.e("startActivitySendEmailFileInternal" + e.message)
            Toaster.showNoEmailClient()
        }
    }

    /**
     * A third EnterValueActivity setup, prefilled with oldLink. Request code 10042 is used only
     * here.
     */
    fun startEnterNewLink(context: Context, oldLink: String?) {
        val intent = Intent(context, EnterValueActivity::class.java).apply {
            putExtra("TOOLBAR_COLOR", "TOOLBAR_BLUE")
            putExtra("TOOLBAR_TITLE", context.getString(R.string.turn_back))
            putExtra("VALUE_TITLE", context.getString(R.string.enter_new_link))
            putExtra("VALUE_HINT", context.getString(R.string.enter_new_link))
            putExtra("ACTION_KEY_TEXT", context.getString(R.string.action_ok))
            putExtra("ERROR_EMPTY_FIELD_VALUE", context.getString(R.string.enter_new_link))
            putExtra("VALUE", oldLink)
        }
        launchIntent(context, intent, 10042)
    }

    fun startSettings(context: Context) {
        launchIntent(context, Intent(context, SettingsActivity::class.java))
    }

    /**
     * The result returns to the caller's Activity under SearchActivity2.REQUEST_FILTERS, with the
     * current model sent as MESSAGE_SEARCH_FILTER_MODEL.
     */
    fun startFilters(context: Context, model: SearchModel?) {
        val intent = Intent(context, FiltersActivity::class.java).apply {
            putExtra("MESSAGE_SEARCH_FILTER_MODEL", model)
        }
        launchIntent(context, intent, SearchActivity2.REQUEST_FILTERS)
    }

    /**
     * Rebuilds an incoming intent as an explicit ShareActivity intent. setDataAndType sets both
     * values in one call, because setData and setType each clear the other. Extras and action are
     * copied too. Flags, categories and the original component are not carried over.
     */
    fun startShareIntent(context: Context, oldIntent: Intent) {
        val intent = Intent(context, ShareActivity::class.java).apply {
            setDataAndType(oldIntent.data, oldIntent.type)
            putExtras(oldIntent)
            action = oldIntent.action
        }
        launchIntent(context, intent)
    }

    /**
     * The list goes through the Serializable overload of putExtra. startSelectContactsForGroup
     * uses putIntegerArrayListExtra instead.
     */
    fun startShareMessages(context: Context, ids: ArrayList<Int>) {
        val intent = Intent(context, ShareActivity::class.java).apply {
            putExtra("messages_local_ids", ids)
        }
        launchIntent(context, intent, 10040)
    }

    /**
     * Sends MODE 0 here and 1 in startHubActionMode. Both go through launchActivity, so CLEAR_TOP
     * applies and no result is requested.
     */
    fun startHubAction(context: Context, chatLocalId: Int) {
        val intent = Intent(context, HubActionActivity::class.java).apply {
            putExtra("MODE", 0)
            putExtra("chat_local_id", chatLocalId)
        }
        launchActivity(context, intent)
    }

    fun startStory(context: Context, storyId: Int) {
        val intent = Intent(context, StoriesActivity::class.java).apply {
            putExtra("STORY_ID", storyId)
        }
        launchIntent(context, intent)
    }

    fun startTrainingMain(context: Context) {
        launchIntent(context, Intent(context, TrainingMainActivity::class.java))
    }

    /**
     * Works like requestOverlayPermission: onLockCaseEntered runs only if the launch doesn't
     * throw, and a missing settings screen is only logged. Request code 10054.
     */
    fun startIgnoreBackgroundSettings(context: Context) {
        val packageUri = Uri.parse("package:com.example.android")
        val intent = Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, packageUri).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        try {
            launchIntent(context, intent, 10054)
            LockManager.getInstance().onLockCaseEntered()
        } catch (e: ActivityNotFoundException) {
            LLog.e("startIgnoreBackgroundDataRestrictionsSettings" + e.message)
        }
    }

    /**
     * Forwards data with type, extras and action exactly as startShareIntent does, but targets
     * UpdateCoreActivity. The parameter order puts oldIntent first.
     */
    fun startUpdateCore(oldIntent: Intent, context: Context) {
        val intent = Intent(context, UpdateCoreActivity::class.java).apply {
            setDataAndType(oldIntent.data, oldIntent.type)
            putExtras(oldIntent)
            action = oldIntent.action
        }
        launchIntent(context, intent)
    }

    /**
     * ApkFiles builds the install intent; when it returns null, nothing is launched.
     */
    fun startInstallUpdate(context: Context, update: Update?) {
        val installIntent = ApkFiles.getInstallIntent(update) ?: return
        launchIntent(context, installIntent)
    }

    /**
     * Unlike launchIntent, this never requests a result and always calls context.startActivity. A
     * caller passing a non-Activity context must already have set NEW_TASK where the platform
     * requires it. CLEAR_TOP removes every activity above an existing instance of the target in
     * the task.
     */
    fun launchActivity(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addActivityId(intent)
        context.startActivity(intent)
    }

    fun startInstructions(context: Context) {
        launchIntent(context, Intent(context, InstructionActivity::class.java))
    }

    /**
     * Copies every extra of forwardIntent, if one is given, so AddGroupActivity sees the same keys
     * the previous screen received. Data and action are not copied.
     */
    fun startAddGroup(context: Context, forwardIntent: Intent?) {
        val intent = Intent(context, AddGroupActivity::class.java).apply {
            if (forwardIntent != null) putExtras(forwardIntent)
        }
        launchActivity(context, intent)
    }

    fun startInvites(context: Context) {
        launchIntent(context, Intent(context, InvitesActivity::class.java))
    }

    fun startAddVideoconference(context: Context) {
        launchIntent(context, Intent(context, AddVideoconferenceActivity::class.java))
    }

    /**
     * Builds a details URI whose id parameter is this app's package name and opens it in a new
     * task, so any Context works. It calls startActivity directly: the intent gets no activity_id,
     * no result is requested, and with no handler installed the ActivityNotFoundException reaches
     * the caller. openMarketDetails follows the same pattern.
     */
    fun openStoreDetails(context: Context) {
        val uri = Uri.parse("osostore://details").buildUpon().appendQueryParameter("id", context.packageName).build()
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * AddVideoconferenceActivity is opened by four starters, each with at most one extra: none,
     * chat_remote_id here, contact_user_ids in startAddVideoconferenceForContacts, and
     * CONFERENCE_STARTED_DATE in startAddVideoconferenceForDate.
     */
    fun startAddVideoconferenceForHub(context: Context, remoteHubId: String?) {
        val intent = Intent(context, AddVideoconferenceActivity::class.java).apply {
            putExtra("chat_remote_id", remoteHubId)
        }
        launchIntent(context, intent)
    }

    fun startMedia(context: Context) {
        launchIntent(context, Intent(context, MediaActivity::class.java))
    }

    fun startAddVideoconferenceForContacts(context: Context, contactIds: ArrayList<String>?) {
        val intent = Intent(context, AddVideoconferenceActivity::class.java).apply {
            putStringArrayListExtra("contact_user_ids", contactIds)
        }
        launchIntent(context, intent)
    }

    /**
     * A null message gives null for both ids. chat_local_id is also null when the message has no
     * conversation. Both ids go in as nullable Ints, so they are stored boxed.
     */
    fun startMessageInfo(context: Context, message: MessageItem?) {
        val intent = Intent(context, MessageInformationActivity::class.java).apply {
            putExtra("message_local_id", message?.msgLocalId)
            putExtra("chat_local_id", message?.conversation?.localId)
        }
        launchIntent(context, intent)
    }

    /**
     * Date.time is milliseconds since the epoch, so the extra is a Long; a Date built from 5000L,
     * for example, sends 5000.
     */
    fun startAddVideoconferenceForDate(context: Context, date: Date) {
        val intent = Intent(context, AddVideoconferenceActivity::class.java).apply {
            putExtra("CONFERENCE_STARTED_DATE", date.time)
        }
        launchIntent(context, intent)
    }

    /**
     * message_local_id -1 is the value every starter here sends when it is given no message id.
     * startMessagingAt and the search and highlight variants pass a real id instead.
     */
    fun startMessagingForChatId(from: Context, chatLocalId: Int) {
        val intent = Intent(from, MessagingActivity::class.java).apply {
            putExtra("chat_local_id", chatLocalId)
            putExtra("message_local_id", -1)
        }
        launchIntent(from, intent)
    }

    fun startAllBackups(context: Context) {
        launchIntent(context, Intent(context, AllBackupsActivity::class.java))
    }

    /**
     * Opens a chat at msgLocalId; is_allow_move_back and is_selected_message are passed straight
     * through. startMessagingForMessage calls this with both set to false.
     */
    fun startMessagingAt(from: Context, chatLocalId: Int, msgLocalId: Int, isAllowMoveBack: Boolean, isSelected: Boolean) {
        val intent = Intent(from, MessagingActivity::class.java).apply {
            putExtra("chat_local_id", chatLocalId)
            putExtra("message_local_id", msgLocalId)
            putExtra("is_allow_move_back", isAllowMoveBack)
            putExtra("is_selected_message", isSelected)
        }
        launchIntent(from, intent)
    }

    /**
     * As in startHubs, isFrom is the name of a boolean extra set to true.
     */
    fun startAllBackupsFrom(context: Context, isFrom: String?) {
        val intent = Intent(context, AllBackupsActivity::class.java).apply {
            putExtra(isFrom, true)
        }
        launchIntent(context, intent)
    }

    fun startMessagingWithMoveBack(from: Context, chatLocalId: Int, isAllowMoveBack: Boolean) {
        val intent = Intent(from, MessagingActivity::class.java).apply {
            putExtra("chat_local_id", chatLocalId)
            putExtra("message_local_id", -1)
            putExtra("is_allow_move_back", isAllowMoveBack)
        }
        launchIntent(from, intent)
    }

    fun openMarketDetails(context: Context) {
        val uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", context.packageName).build()
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Opens the same screen as startAllBackups with is_autostart_backup set.
     * startBackupWithOptions adds an OPTIONS extra on top of this.
     */
    fun startAutoBackup(context: Context) {
        val intent = Intent(context, AllBackupsActivity::class.java).apply {
            putExtra("is_autostart_backup", true)
        }
        launchIntent(context, intent)
    }

    /**
     * The chat's anchorId becomes the target message, opened with move-back and selection both
     * off. A null chat opens nothing.
     */
    fun startMessagingForMessage(from: Context, chat: HubConversation?) {
        chat ?: return

        val messageId = chat.anchorId
        startMessagingAt(from, chat.localId, messageId, false, false)
    }

    fun startBackupWithOptions(context: Context, options: BackupOptionsBuilder?) {
        val intent = Intent(context, AllBackupsActivity::class.java).apply {
            putExtra("is_autostart_backup", true)
            putExtra("OPTIONS", options)
        }
        launchIntent(context, intent)
    }

    /**
     * Sends the same extras as startMessagingAt plus SEARCH_IN_CHAT_QUERY.
     */
    fun startMessagingSearch(from: Context, chatLocalId: Int, msgLocalId: Int, isAllowMoveBack: Boolean, isSelected: Boolean, text: String?) {
        val intent = Intent(from, MessagingActivity::class.java).apply {
            putExtra("chat_local_id", chatLocalId)
            putExtra("message_local_id", msgLocalId)
            putExtra("is_allow_move_back", isAllowMoveBack)
            putExtra("is_selected_message", isSelected)
            putExtra("SEARCH_IN_CHAT_QUERY", text)
        }
        launchIntent(from, intent)
    }

    fun startBackupHistory(context: Context) {
        launchIntent(context, Intent(context, BackupHistoryActivity::class.java))
    }

    /**
     * from must be an Activity, because the cast throws ClassCastException for any other Context.
     * Its class name goes in PARENT_ACTIVITY, and NEW_TASK is added before launchIntent. An
     * unknown hub remote id opens nothing.
     */
    fun startMessagingForHub(from: Context, hubRemoteId: String?) {
        val chat = App.getDataHub().chatRepository.findByRemoteId(hubRemoteId) ?: return
        
        val intent = Intent(from, MessagingActivity::class.java).apply {
            putExtra("chat_local_id", chat.localId)
            putExtra("message_local_id", -1)
            putExtra("PARENT_ACTIVITY", (from as Activity).javaClass.name)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        launchIntent(from, intent)
    }

    fun startBackupRestore(context: Context, backup: String?) {
        val intent = Intent(context, BackupRestoreActivity::class.java).apply {
            putExtra("BACK_RETURN_VALUE", backup)
        }
        launchIntent(context, intent)
    }

    /**
     * Date goes in as a Serializable extra. The result returns under
     * MessagingActivity.REQUEST_CUSTOM_CALENDAR, which startCustomCalendarWithTitle also uses.
     */
    fun startCustomCalendar(context: Context, date: Date?) {
        val intent = Intent(context, CustomCalendarActivity::class.java).apply {
            putExtra("SELECTED_DATE", date)
        }
        launchIntent(context, intent, MessagingActivity.REQUEST_CUSTOM_CALENDAR)
    }

    /**
     * message_highlight is the only extra besides the two ids; no move-back or selection flags are
     * sent.
     */
    fun startMessagingHighlight(context: Context, chatLocalId: Int, msgLocalId: Int) {
        val intent = Intent(context, MessagingActivity::class.java).apply {
            putExtra("chat_local_id", chatLocalId)
            putExtra("message_local_id", msgLocalId)
            putExtra("message_highlight", true)
        }
        launchIntent(context, intent)
    }

    /**
     * Walks the wrapper chain through getBaseContext until it reaches an Activity. The Activity
     * check comes first because Activity is itself a ContextWrapper. A null context returns null,
     * and so does a chain that ends in a base that is not a wrapper. The Application context, for
     * example, unwraps once to the platform's context implementation and stops there, so
     * launchIntent falls back to startActivity.
     */
    fun findActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.getBaseContext()
        }

        return null
    }

    /**
     * Adds a nullable CUSTOM_TITLE and sets YEAR_PICKER_ENABLED, using the same request code as
     * startCustomCalendar.
     */
    fun startCustomCalendarWithTitle(context: Context, date: Date?, title: Int?) {
        val intent = Intent(context, CustomCalendarActivity::class.java).apply {
            putExtra("SELECTED_DATE", date)
            putExtra("CUSTOM_TITLE", title)
            putExtra("YEAR_PICKER_ENABLED", true)
        }
        launchIntent(context, intent, MessagingActivity.REQUEST_CUSTOM_CALENDAR)
    }

    /**
     * Goes through launchActivity: CLEAR_TOP applies and no result is requested.
     */
    fun startNewMessage(context: Context) {
        launchActivity(context, Intent(context, NewMessageActivity::class.java))
    }

    /**
     * When the io.heckel.ntfy app is installed, a fixed text is copied to the clipboard first; a
     * toast confirms only if the copy reports success, and then the app's launcher intent starts.
     * Otherwise the store page for that package opens. Both branches call context.startActivity
     * directly, so neither intent gets an activity_id.
     */
    fun openNtfyApp(context: Context) {
        val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage("io.heckel.ntfy")
        if (launchIntentForPackage != null) {
            if (AndroidUtilities.copyTextToClipboard("https://up.example")) {
                Toaster.showCopyToClipboardComplete()
            }
            context.startActivity(launchIntentForPackage)
        } else {
            val storeIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=io.heckel.ntfy")
            }
            context.startActivity(storeIntent)
        }
    }

    // Tags every launched intent with a unique id.
    private fun addActivityId(intent: Intent?) {
        // A null intent is ignored. Each call takes one counter value and overwrites any earlier
        // activity_id. With the counter at 41, for example, the intent gets 41 and the counter
        // moves to 42.
        intent?.apply {
            putExtra("activity_id", activityIdCounter.getAndIncrement())
        }
    }

    /**
     * Writes hub_id even when hubId is null, so the key is always present.
     */
    fun putHubId(intent: Intent, hubId: String?) {
        intent.putExtra("hub_id", hubId)
    }

    fun startCallHistory(context: Context) {
        launchIntent(context, Intent(context, CallHistoryActivity::class.java))
    }

    fun startPins(context: Context, localId: Int) {
        val intent = Intent(context, PinsActivity::class.java).apply {
            putExtra("chat_local_id", localId)
        }
        launchIntent(context, intent)
    }

    fun startProfile(context: Context) {
        launchIntent(context, Intent(context, ProfileActivity::class.java))
    }

    /**
     * Callers that give no request code get 10000. When an Activity is found,
     * startActivityForResult is used even if no result is expected, so results go back to that
     * Activity's onActivityResult. When none is found, startActivity runs and the request code is
     * dropped. addActivityId runs before either branch, so both paths are tagged.
     */
    fun launchIntent(context: Context, intent: Intent, requestCode: Int = 10000) {
        val activity = findActivity(context)
        addActivityId(intent)
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * The video URI comes from a timestamped .mp4 temp path. It is passed to
     * FileUtils.setPendingUri before the camera starts, so it is stored before any result can
     * arrive. onLockCaseEntered also runs before the launch. Unlike startImageCapture, this goes
     * through launchIntent, so the intent gets an activity_id. Any exception is only logged.
     */
    fun startVideoCapture(from: Activity) {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        try {
            val uri = FileUtils.getUriForFile(App.getDataHub().tempFilePath(DateUtils.getLogTimestamp() + ".mp4"))
            FileUtils.setPendingUri(uri)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            LockManager.getInstance().onLockCaseEntered()

            launchIntent(from, intent, MessagingActivity.REQUEST_VIDEO_CAPTURE)
        } catch (e: Exception) {
            LLog.e("Can't resolve video capture")
        }
    }

    /**
     * recipient takes precedence over contact. With both null, no remote_id is put and the
     * activity starts without one. Request code 10041.
     */
    fun startProfileAvatar(context: Context, recipient: RecipientItem?, contact: PeerItem?) {
        val intent = Intent(context, ProfileAvatarActivity::class.java).apply {
            when {
                recipient != null -> putExtra("remote_id", recipient.remoteId)
                contact != null -> putExtra("remote_id", contact.remoteId)
            }
        }
        launchIntent(context, intent, 10041)
    }

    /**
     * AppConfig.isSystemPickerEnabled chooses between the platform document picker, limited to
     * openable files of any type, and the in-app ChooserDirectoryActivity with a MODE set holding
     * BACKUP_SELECT. Both branches use request code 10007, as do startDirectoryPicker and
     * startBackupDirectoryChooser. One handler therefore receives either kind of result under one
     * code.
     */
    fun startBackupFilePicker(from: Activity) {
        val intent: Intent
        if (AppConfig.isSystemPickerEnabled()) {
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
        } else {
            intent = Intent(from, ChooserDirectoryActivity::class.java).apply {
                putExtra("MODE", hashSetOf(ChooserMode.Purpose.BACKUP_SELECT))
            }
        }
        launchIntent(from, intent, 10007)
    }

    fun startCleanupStorage(context: Context) {
        launchIntent(context, Intent(context, CleanupStorageActivity::class.java))
    }

    /**
     * The system branch opens a document tree with read and write grant flags. The in-app branch
     * asks for directory selection with folder creation allowed. Both use request code 10007.
     */
    fun startDirectoryPicker(from: Activity) {
        val intent: Intent
        if (AppConfig.isSystemPickerEnabled()) {
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        } else {
            intent = Intent(from, ChooserDirectoryActivity::class.java).apply {
                putExtra("MODE", hashSetOf(ChooserMode.Purpose.SELECT_DIRECTORY))
                putExtra("IS_ALLOW_CREATE_FOLDERS", true)
            }
        }
        launchIntent(from, intent, 10007)
    }

    fun startCloudBackup(context: Context) {
        launchIntent(context, Intent(context, CloudBackupActivity::class.java))
    }

    fun startCloudSecretValidation(context: Context, isFrom: String? = null) {
        val intent = Intent(context, CloudSecretValidationActivity::class.java).apply {
            isFrom?.let { putExtra(it, true) }
        }
        launchIntent(context, intent)
    }

    /**
     * Always uses the in-app chooser, with no system-picker branch, in BACKUP_CREATE mode and with
     * files hidden.
     */
    fun startBackupDirectoryChooser(from: Activity) {
        val intent = Intent(from, ChooserDirectoryActivity::class.java).apply {
            putExtra("MODE", hashSetOf(ChooserMode.Purpose.BACKUP_CREATE))
            putExtra("IS_SHOW_FILES", false)
        }
        launchIntent(from, intent, 10007)
    }

    /**
     * A null context is logged and nothing starts. IS_NEED_CLOSE_WHEN_OPEN_CALL is true here and
     * false in startRecipientInNewTask, which also adds NEW_TASK.
     */
    fun startRecipient(context: Context?, remoteId: String?) {
        if (context == null) {
            LLog.e("can't startRecipientActivity")
            return
        }
        val intent = Intent(context, RecipientActivity::class.java).apply {
            putExtra("IS_NEED_CLOSE_WHEN_OPEN_CALL", true)
            putExtra("remote_id", remoteId)
        }

        launchIntent(context, intent)
    }

    /**
     * Request code 10057 is used only here.
     */
    fun startBackupSettings(context: Context) {
        launchIntent(context, Intent(context, BackupSettingsActivity::class.java), 10057)
    }

    fun startRecipientInNewTask(context: Context?, remoteId: String?) {
        if (context == null) {
            LLog.e("can't startRecipientActivity")
            return
        }
        val intent = Intent(context, RecipientActivity::class.java).apply {
            putExtra("IS_NEED_CLOSE_WHEN_OPEN_CALL", false)
            putExtra("remote_id", remoteId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        launchIntent(context, intent)
    }

    /**
     * An unknown remote id opens nothing; move-back is always allowed.
     */
    fun startMessagingWithMoveBackByRemoteId(context: Context, remoteId: String?) {
        val chat = App.getDataHub().chatRepository.findByRemoteId(remoteId) ?: return
        startMessagingWithMoveBack(context, chat.localId, true)
    }

    fun startRestoreLogs(context: Context) {
        launchIntent(context, Intent(context, RestoreLogsActivity::class.java))
    }

    fun startStickerPacks(context: Context) {
        launchIntent(context, Intent(context, EditStickerPacksActivity::class.java), 10005)
    }

    /**
     * IS_NEED_CLOSE_WHEN_OPEN_CALL defaults to true. startContactProfileInNewTask forces it to
     * false and adds NEW_TASK. A null context is only logged.
     */
    fun startContactProfile(context: Context?, remoteId: String?, isNeedCloseWhenOpenCall: Boolean = true) {
        if (context == null) {
            LLog.e("can't startContactActivity")
            return
        }
        val intent = Intent(context, ContactProfileActivity::class.java).apply {
            putExtra("IS_NEED_CLOSE_WHEN_OPEN_CALL", isNeedCloseWhenOpenCall)
            putExtra("remote_id", remoteId)
        }

        launchIntent(context, intent)
    }

    fun startSearch(context: Context, favoritesOnly: Boolean) {
        val intent = Intent(context, SearchActivity::class.java).apply {
            putExtra("FAVORITES_ONLY", favoritesOnly)
        }
        launchIntent(context, intent)
    }

    fun startExtraSettings(context: Context) {
        launchIntent(context, Intent(context, ExtraSettingsActivity::class.java))
    }

    /**
     * Although the input is a chat, this opens ContactProfileActivity for the private peer. If
     * privatePeerOrLoad returns null, nothing opens.
     */
    fun startPrivateChat(context: Context, privateChat: HubConversation) {
        val privatePeer = privateChat.privatePeerOrLoad ?: return
        startContactProfile(context, privatePeer.remoteId)
    }

    /**
     * Unlike startSearch, this goes through launchActivity, so CLEAR_TOP applies and no result is
     * requested. A null chat opens nothing.
     */
    fun startChatSearch(context: Context, chat: HubConversation?, favoritesOnly: Boolean, query: String) {
        chat ?: return

        val intent = Intent(context, SearchActivity::class.java).apply {
            putExtra("chat_local_id", chat.localId)
            putExtra("FAVORITES_ONLY", favoritesOnly)
            putExtra("SEARCH_QUERY", query)
        }
        launchActivity(context, intent)
    }

    fun startFolders(context: Context) {
        val intent = Intent(context, FoldersActivity::class.java)
        launchIntent(context, intent)
    }

    fun startSelectAvatar(context: Context, name: String?) {
        val intent = Intent(context, SelectAvatarActivity::class.java).apply {
            putExtra("NAME", name)
        }
        launchIntent(context, intent, 10047)
    }

    /**
     * currentFolder goes in as a nullable Int extra; startFolders sends no FOLDER key at all.
     */
    fun startFoldersForFolder(context: Context, currentFolder: Int?) {
        val intent = Intent(context, FoldersActivity::class.java).apply {
            putExtra("FOLDER", currentFolder)
        }
        launchIntent(context, intent)
    }

    fun startContactProfileInNewTask(context: Context?, remoteId: String?) {
        if (context == null) {
            LLog.e("can't startContactActivity")
            return
        }
        val intent = Intent(context, ContactProfileActivity::class.java).apply {
            putExtra("IS_NEED_CLOSE_WHEN_OPEN_CALL", false)
            putExtra("remote_id", remoteId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        launchIntent(context, intent)
    }

    /**
     * The request code comes from DelayedMessageEditActivity.
     */
    fun startSelectChat(context: Context) {
        launchIntent(context, Intent(context, SelectChatSingleActivity::class.java), DelayedMessageEditActivity.REQUEST_SELECT_CHAT)
    }

    /**
     * For example, a null guess with mimeType2 image/png sends image/png, and with both null the
     * type is an empty string. Read permission is granted so the receiving app can open
     * attachment.uri, and the chooser has no title. Any exception shows Toaster.showAppNotFound
     * and is logged.
     */
    fun openUnknownAttachment(context: Context, attachment: AttachmentItem) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val mimeType = URLConnection.guessContentTypeFromName(getExtension(attachment.fileName))
            // A null or empty guess falls back to mimeType2.
            val newMimeType = if (mimeType != null) {
                if (mimeType.isEmpty()) attachment.mimeType2 else mimeType
            } else {
                attachment.mimeType2
            }
            intent.setDataAndType(attachment.uri, newMimeType ?: "")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            LLog.i("startActivityForUnknownContent: guessContentTypeFromName = $mimeType")
            LLog.i("startActivityForUnknownContent: attachment.getMimeType() = ${attachment.mimeType2}")
            launchIntent(context, Intent.createChooser(intent, null))
        } catch (e: Exception) {
            Toaster.showAppNotFound()
            LLog.e(e)
        }
    }

    fun startContactDirectory(context: Context, query: String?) {
        val intent = Intent(context, ContactDirectoryActivity::class.java).apply {
            putExtra("SEARCH_CONTACT_QUERY", query)
        }
        launchIntent(context, intent)
    }

    fun startSelectContactsForGroup(context: Context, contacts: ArrayList<Int>) {
        val intent = Intent(context, SelectContactsForAddToGroupActivity::class.java).apply {
            putIntegerArrayListExtra("contact_local_ids", contacts)
        }
        launchIntent(context, intent, 10038)
    }

    fun startMessagesSettings(context: Context) {
        launchIntent(context, Intent(context, MessagesSettingsActivity::class.java))
    }

    /**
     * AppConfig.isLoggingEnabled selects ExtendedContactsActivity instead of ContactsActivity;
     * both get the default request code.
     */
    fun startContacts(context: Context) {
        launchIntent(context, if (AppConfig.isLoggingEnabled) {
            Intent(context, ExtendedContactsActivity::class.java)
        } else {
            Intent(context, ContactsActivity::class.java)
        })
    }

    /**
     * Allows multiple selection of openable content of any type. onLockCaseEntered runs before the
     * launch. The chooser is started directly on the Activity under
     * MessagingActivity.REQUEST_FILE_PICKER, with no activity_id and no catch around it.
     */
    fun startFilePicker(from: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        LockManager.getInstance().onLockCaseEntered()
        from.startActivityForResult(Intent.createChooser(intent, from.getString(R.string.select_a_file)), MessagingActivity.REQUEST_FILE_PICKER)
    }

    fun startNotificationSettings(context: Context) {
        launchIntent(context, Intent(context, NotificationSettingsActivity::class.java))
    }

    fun startEditDelayedMessage(context: Context, message: MessageItem) {
        val intent = Intent(context, DelayedMessageEditActivity::class.java).apply {
            putExtra("message_local_id", message.msgLocalId)
        }

        launchIntent(context, intent)
    }

    // Starts on top of the current activity when there is one, otherwise in a new task.
    private fun launchCallLikeActivity(callContext: Context?, cls: Class<*>, fillAction: (Intent) -> Unit) {
        
        var context = callContext
        
        // When LockManager reports a top activity, that activity replaces callContext, and the
        // intent gets SINGLE_TOP with REORDER_TO_FRONT so an existing instance is reused or
        // raised. Otherwise NEW_TASK is added, so the start also works from a non-Activity
        // context.
        val intent = LockManager.getInstance().getTopActivity()?.let {
            context = it
            Intent(it, cls).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
        } ?: Intent(callContext, cls).apply{
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // fillAction runs after the base flags are set, so callers add only their own extras.
        // EXTRA_HIDDEN_FROM_HOME is then added whenever the app state reports background.
        fillAction(intent)
        if (App.getAppState().isBackground) {
            intent.putExtra("EXTRA_HIDDEN_FROM_HOME", true)
        }
        // launchIntent receives the chosen context, so with a top activity the intent is started
        // for a result from that activity.
        context?.let { launchIntent(it, intent) }
    }

    /**
     * remote_id is put only for a non-null id; otherwise this matches startNotificationSettings.
     */
    fun startNotificationSettingsForRemote(context: Context, remoteId: String?) {
        val intent = Intent(context, NotificationSettingsActivity::class.java).apply {
            remoteId?.let { putExtra("remote_id", it) }
        }
        launchIntent(context, intent)
    }

    fun startDelayedMessages(context: Context) {
        launchIntent(context, Intent(context, DelayedMessagesActivity::class.java))
    }

    /**
     * Assigning flags replaces any others. CLEAR_TASK with NEW_TASK removes every activity in the
     * task, so SplashActivity starts as its only one.
     */
    fun startSplash(context: Context) {
        val intent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        launchIntent(context, intent)
    }

    /**
     * Opens the same activity as startNotificationSettings, but with a COLOR extra and request
     * code NotificationSettingsActivity.REQUEST_RANDOM_COLOR.
     */
    fun startNotificationColor(context: Context, color: ContactColor?) {
        val intent = Intent(context, NotificationSettingsActivity::class.java).apply {
            putExtra("COLOR", color)
        }
        launchIntent(context, intent, NotificationSettingsActivity.REQUEST_RANDOM_COLOR)
    }

    fun startHubActionMode(context: Context, chatLocalId: Int) {
        val intent = Intent(context, HubActionActivity::class.java).apply {
            putExtra("MODE", 1)
            putExtra("chat_local_id", chatLocalId)
        }
        launchActivity(context, intent)
    }

    /**
     * Forwards action, data with type, and extras as startShareIntent does. Flags are replaced
     * with REORDER_TO_FRONT alone, so an existing SplashActivity in the task is brought forward
     * instead of a new one being created.
     */
    fun startSplashWithIntent(oldIntent: Intent, context: Context) {
        val intent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            action = oldIntent.action
            setDataAndType(oldIntent.data, oldIntent.type)
            putExtras(oldIntent)
        }
        launchIntent(context, intent)
    }

    /**
     * setFlags replaces any existing flags with exactly SINGLE_TOP and NEW_TASK.
     */
    fun startPassphrase(context: Context) {
        val intent = Intent(context, PassphraseActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        launchIntent(context, intent)
    }

    /**
     * The request code ContactsActivity.Companion.Request.ADD_FRIEND_ENTER_ID reaches the caller's
     * Activity with the result.
     */
    fun startEnterId(context: Context, query: String? = null) {
        val intent = Intent(context, EnterIdActivity::class.java).apply {
            putExtra("SEARCH_CONTACT_QUERY", query)
        }
        launchIntent(context, intent, ContactsActivity.Companion.Request.ADD_FRIEND_ENTER_ID)
    }

    fun startSupport(context: Context) {
        launchIntent(context, Intent(context, SupportActivity::class.java))
    }

    /**
     * Every key of bundle is copied into the intent, and SINGLE_TOP is added only when startSingle
     * is true. Request code 10006.
     */
    fun startLock(from: Activity, bundle: Bundle, startSingle: Boolean) {
        val intent = Intent(from, LockActivity::class.java).apply {
            putExtras(bundle)
            if (startSingle) addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        launchIntent(from, intent, 10006)
    }

    /**
     * The editor uses request code 10051 and the viewer in startTextViewer uses 10052; each passes
     * its model under its own key.
     */
    fun startTextEditor(context: Context, textEditorModel: TextEditorModel?) {
        val intent = Intent(context, TextEditorActivity::class.java).apply {
            putExtra("message_text_editor_model", textEditorModel)
        }
        launchIntent(context, intent, 10051)
    }

    /**
     * Uses the same flag and request code 10048 as startQrCodeVerify, without SCAN_VERIFY_QR.
     */
    fun startQrCode(context: Context) {
        val intent = Intent(context, QrCodeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        launchIntent(context, intent, 10048)
    }

    fun startEnterBackupPasswords(context: Context) {
        launchIntent(context, Intent(context, EnterBackupPasswordsActivity::class.java), 10036)
    }

    fun startTextViewer(context: Context, textViewerModel: TextViewerModel?) {
        val intent = Intent(context, TextViewerActivity::class.java).apply {
            putExtra("message_text_viewer_model", textViewerModel)
        }
        launchIntent(context, intent, 10052)
    }

    /**
     * The fourth user of request code 10034. It differs from startEnterHubNewName in its toolbar
     * title, its prompt strings and the next action label.
     */
    fun startEnterHubName(context: Context, name: String?) {
        val intent = Intent(context, EnterValueActivity::class.java).apply {
            putExtra("TOOLBAR_COLOR", "TOOLBAR_BLUE")
            putExtra("TOOLBAR_TITLE", context.getString(R.string.turn_back))
            putExtra("VALUE_TITLE", context.getString(R.string.enter_hub_name))
            putExtra("VALUE_HINT", context.getString(R.string.enter_hub_name))
            putExtra("MAX_LENGTH", 64)
            putExtra("ACTION_KEY_TEXT", context.getString(R.string.next))
            putExtra("VALUE", name)
        }
        launchIntent(context, intent, 10034)
    }

    /**
     * setFlags replaces any flags with CLEAR_TASK alone. Request code 10058.
     */
    fun startTips(context: Context) {
        val intent = Intent(context, TipsActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        launchIntent(context, intent, 10058)
    }

    fun startRegister(context: Context, inviteCode: String?) {
        val intent = Intent(context, RegisterActivity::class.java).apply {
            putExtra("INVITE_CODE", inviteCode)
        }
        launchIntent(context, intent)
    }

    fun startBraroNix(context: Context) {
        launchIntent(context, Intent(context, BraroNixActivity::class.java))
    }
}
