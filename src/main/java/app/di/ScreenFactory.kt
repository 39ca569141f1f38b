/*
 * Creates a presenter for each requested screen, building a new instance on every call and keeping
 * no reference to it. Each provider pairs a declared return type with a constructed class. Several
 * of those pairs come from import aliases that map one package's type to another's, so the real
 * class behind a return type is visible only in the import list. Most providers are open so a
 * subclass can swap one implementation, but three are final and cannot be replaced.
 */
package app.di

import app.backup.BackupPresenter
import app.backup.BackupPresenterImpl
import sa.we.BackupHistoryPresenter
import app.backuphistory.BackupHistoryPresenterImpl
import app.backuplist.BackupListPresenter
import app.backuplist.BackupListPresenterImpl
import sa.ze.BackupLogPresenter
import app.backuplog.BackupLogPresenterImpl
import app.backupsettings.BackupSettingsPresenter
import app.backupsettings.BackupSettingsPresenterImpl
import sa.cyrovo.CallHistoryPresenter
import sa.cyrovo.CallHistoryPresenterImpl
import sa.dorrario.CallScreenPresenter
import app.callscreen.CallScreenPresenterImpl
import app.notifications.ChannelSettingsPresenter
import app.channelsettings.ChannelSettingsPresenterImpl
import sa.midatec.ChatFilterPresenter
import app.chatfilter.ChatFilterPresenterImpl
import sa.lorlalio.ChatHeaderView as ChatHeaderPresenter
import sa.profileavatar.ProfileAvatarPresenter as ChatHeaderPresenterImpl
import app.chatlist.ChatListPresenter
import app.chatlist.ChatListPresenterImpl
import sa.norvira.ChatMessagePresenter
import app.chatmessages.ChatMessagePresenterImpl
import app.chats.ChatsPresenter
import app.chats.ChatsPresenterImpl
import app.chatsearch.ChatSearchPresenter
import app.chatsearch.ChatSearchPresenterImpl
import app.chatview.ChatViewPresenter
import app.chatview.ChatViewPresenterImpl
import sa.ug.CleanupPresenter
import app.cleanup.CleanupPresenterImpl
import sa.ue.CloudBackupEmailPresenter
import app.cloudbackupemail.CloudBackupEmailPresenterImpl
import sa.torvavio.CloudSecretPresenter
import sa.torvavio.CloudSecretPresenterImpl
import sa.cydanix.ContactPresenter
import sa.cydanix.ContactPresenter as ContactPresenterImpl
import sa.hf.ContactDirectoryPresenter as ContactDirectoryPresenterImpl
import sa.solrilin.ContactsPresenter
import sa.solrilin.ContactsPresenterImpl
import messenger.delayed.DelayedMessageEditPresenter
import app.delayedmessageedit.DelayedMessageEditPresenterImpl
import sa.xf.DelayedMessagesPresenter
import app.delayedmessages.DelayedMessagesPresenterImpl
import sa.rf.HubContract as HubPresenter
import sa.rf.HubPresenterImpl
import sa.ixvetec.HubFoldersPresenter
import app.hubfolders.HubFoldersPresenterImpl
import sa.fh.InactiveRecipientsPresenter
import app.inactiverecipients.InactiveRecipientsPresenterImpl
import sa.jalvono.InvitesPresenter
import app.invitelist.InvitesPresenterImpl
import sa.ah.MediaSettingsPresenter
import app.mediasettings.MediaSettingsPresenterImpl
import sa.sybevik.MessageInfoPresenter
import app.messageinfo.MessageInfoPresenterImpl
import app.chatmedia.MessageListPresenter
import app.messagelist.MessageListPresenterImpl
import app.person.PersonPresenter
import app.person.PersonPresenterImpl
import sa.dorvatra.PinnedPresenter
import app.pinned.PinnedPresenterImpl
import app.profilecreate.ProfileCreatePresenter
import sa.cytalor.ProfilePresenter
import sa.cytalor.ProfilePresenter as ProfilePresenterImpl
import sa.xg.PushSettingsPresenter
import app.pushsettings.PushSettingsPresenterImpl
import app.qr.QrScanView as QrScanPresenter
import app.qrscan.QrScanPresenterImpl
import sa.quaretix.RecipientContract as RecipientPickerPresenter
import sa.quaretix.RecipientPresenter as RecipientPickerPresenterImpl
import sa.og.RegisterPresenter
import sa.og.RegisterPresenterImpl
import app.searchorder.SearchOrderPresenter
import app.searchorder.SearchOrderPresenterImpl
import sa.bh.SecretPresenter
import app.secret.SecretPresenterImpl
import app.securitysettings.SecuritySettingsPresenter
import app.securitysettings.SecuritySettingsPresenterImpl
import sa.lannenix.SettingsPresenter
import sa.lannenix.SettingsPresenter as SettingsPresenterImpl
import sa.hh.SplashPresenter
import app.splash.SplashPresenterImpl
import sa.eh.StickerPacksPresenter
import app.stickerpacks.StickerPacksPresenterImpl
import sa.wg.StorageSettingsPresenter
import sa.wg.StorageSettingsPresenterImpl
import sa.lorrarix.TextEditorPresenter
import app.texteditor.TextEditorPresenterImpl
import sa.gartelix.TextViewerPresenter
import app.textviewer.TextViewerPresenterImpl
import sa.solvefen.UpdatePresenter
import app.update.UpdatePresenterImpl
import app.videoconference.VideoconferencePresenter
import app.videoconference.VideoconferencePresenter as VideoconferencePresenterImpl
import sa.oh.VideoconferencesPresenter
import sa.hf.ContactDirectoryPresenter
import com.t1.android.view.activity.files.ChooserPresenter
import com.t1.android.view.activity.files.ChooserPresenterImpl
import com.t1.android.view.activity.hubs.create.AddGroupPresenter
import com.t1.android.view.activity.hubs.create.AddGroupPresenter as AddGroupPresenterImpl
import com.t1.android.view.activity.lock.LockPresenter
import com.t1.android.view.activity.lock.LockPresenterImpl
import com.t1.android.view.activity.messaging.MessagingPresenter
import com.t1.android.view.activity.messaging.MessagingPresenterImpl
import com.t1.android.view.activity.profile.create.RegisterProfilePresenter
import com.t1.android.view.activity.settings.folders.FoldersPresenter
import com.t1.android.view.activity.settings.folders.FoldersPresenterImpl
import com.t1.android.view.activity.videoconferences.VideoconferencesPresenterImpl

/**
 * There are no fields and no constructor arguments, so call order never matters and two calls for
 * the same screen never share a presenter.
 */
open class ScreenFactory
{

    open fun provideChatListPresenter(): ChatListPresenter
    {
        return ChatListPresenterImpl()
    }

    open fun provideMessageInfoPresenter(): MessageInfoPresenter
    {
        return MessageInfoPresenterImpl()
    }

    open fun provideLockPresenter(): LockPresenter
    {
        return LockPresenterImpl()
    }

    open fun provideMessageListPresenter(): MessageListPresenter
    {
        return MessageListPresenterImpl()
    }

    open fun provideTextEditorPresenter(): TextEditorPresenter
    {
        return TextEditorPresenterImpl()
    }

    open fun provideMediaSettingsPresenter(): MediaSettingsPresenter
    {
        return MediaSettingsPresenterImpl()
    }

    open fun provideMessagingPresenter(): MessagingPresenter
    {
        return MessagingPresenterImpl()
    }

    open fun provideSecretPresenter(): SecretPresenter
    {
        return SecretPresenterImpl()
    }

    open fun provideChannelSettingsPresenter(): ChannelSettingsPresenter
    {
        return ChannelSettingsPresenterImpl()
    }

    open fun providePinnedPresenter(): PinnedPresenter
    {
        return PinnedPresenterImpl()
    }

    // Not open, so subclasses cannot replace it. Through the aliases it returns a
    // sa.profileavatar.ProfileAvatarPresenter typed as sa.lorlalio.ChatHeaderView.
    fun provideChatHeaderPresenter(): ChatHeaderPresenter
    {
        return ChatHeaderPresenterImpl()
    }

    open fun provideProfilePresenter(): ProfilePresenter
    {
        return ProfilePresenterImpl()
    }

    // QrScanPresenter is the alias for app.qr.QrScanView, so the app.qrscan implementation is
    // handed out under that view type.
    open fun provideQrScanPresenter(): QrScanPresenter
    {
        return QrScanPresenterImpl()
    }

    // Both names are aliases within sa.quaretix: a new RecipientPresenter is returned typed as
    // RecipientContract.
    open fun provideRecipientPickerPresenter(): RecipientPickerPresenter
    {
        return RecipientPickerPresenterImpl()
    }

    open fun provideRegisterPresenter(): RegisterPresenter
    {
        return RegisterPresenterImpl()
    }

    // The implementation is RegisterProfilePresenter from the com.t1 profile create package,
    // returned as app.profilecreate.ProfileCreatePresenter.
    open fun provideProfileCreatePresenter(): ProfileCreatePresenter
    {
        return RegisterProfilePresenter()
    }

    open fun provideBackupLogPresenter(): BackupLogPresenter
    {
        return BackupLogPresenterImpl()
    }

    open fun provideSearchOrderPresenter(): SearchOrderPresenter
    {
        return SearchOrderPresenterImpl()
    }

    open fun provideSecuritySettingsPresenter(): SecuritySettingsPresenter
    {
        return SecuritySettingsPresenterImpl()
    }

    // ContactPresenterImpl is an alias of sa.cydanix.ContactPresenter itself, so the constructed
    // class and the return type are the same class. The Profile, Settings, AddGroup,
    // Videoconference and ContactDirectory providers follow the same pattern.
    open fun provideContactPresenter(): ContactPresenter
    {
        return ContactPresenterImpl()
    }

    open fun provideChatFilterPresenter(): ChatFilterPresenter
    {
        return ChatFilterPresenterImpl()
    }

    open fun provideHubFoldersPresenter(): HubFoldersPresenter
    {
        return HubFoldersPresenterImpl()
    }

    open fun provideSplashPresenter(): SplashPresenter
    {
        return SplashPresenterImpl()
    }

    open fun provideInvitesPresenter(): InvitesPresenter
    {
        return InvitesPresenterImpl()
    }

    open fun provideTextViewerPresenter(): TextViewerPresenter
    {
        return TextViewerPresenterImpl()
    }

    open fun provideSettingsPresenter(): SettingsPresenter
    {
        return SettingsPresenterImpl()
    }

    open fun provideAddGroupPresenter(): AddGroupPresenter
    {
        return AddGroupPresenterImpl()
    }

    open fun provideInactiveRecipientsPresenter(): InactiveRecipientsPresenter
    {
        return InactiveRecipientsPresenterImpl()
    }

    open fun provideVideoconferencePresenter(): VideoconferencePresenter
    {
        return VideoconferencePresenterImpl()
    }

    // Not open, so a subclass cannot replace the UpdatePresenterImpl it returns.
    fun provideUpdatePresenter(): UpdatePresenter
    {
        return UpdatePresenterImpl()
    }

    open fun provideBackupHistoryPresenter(): BackupHistoryPresenter
    {
        return BackupHistoryPresenterImpl()
    }

    open fun provideVideoconferencesPresenter(): VideoconferencesPresenter
    {
        return VideoconferencesPresenterImpl()
    }

    open fun provideBackupListPresenter(): BackupListPresenter
    {
        return BackupListPresenterImpl()
    }

    open fun provideBackupPresenter(): BackupPresenter
    {
        return BackupPresenterImpl()
    }

    // Together with provideChatHeaderPresenter and provideUpdatePresenter, this is one of the only
    // three providers here that a subclass cannot override.
    fun provideBackupSettingsPresenter(): BackupSettingsPresenter
    {
        return BackupSettingsPresenterImpl()
    }

    open fun provideCallHistoryPresenter(): CallHistoryPresenter
    {
        return CallHistoryPresenterImpl()
    }

    // The declared return type is the concrete CallScreenPresenterImpl rather than the imported
    // CallScreenPresenter. Callers therefore see the class's own members, and an override must
    // return CallScreenPresenterImpl or a subtype of it.
    open fun provideCallScreenPresenter(): CallScreenPresenterImpl
    {
        return CallScreenPresenterImpl()
    }

    open fun providePersonPresenter(): PersonPresenter
    {
        return PersonPresenterImpl()
    }

    open fun provideChooserPresenter(): ChooserPresenter
    {
        return ChooserPresenterImpl()
    }

    open fun provideCleanupPresenter(): CleanupPresenter
    {
        return CleanupPresenterImpl()
    }

    open fun provideCloudBackupEmailPresenter(): CloudBackupEmailPresenter
    {
        return CloudBackupEmailPresenterImpl()
    }

    open fun provideCloudSecretPresenter(): CloudSecretPresenter
    {
        return CloudSecretPresenterImpl()
    }

    // Both names resolve to sa.hf.ContactDirectoryPresenter, so the return type is exactly the
    // constructed class.
    open fun provideContactDirectoryPresenter(): ContactDirectoryPresenter
    {
        return ContactDirectoryPresenterImpl()
    }

    open fun provideChatsPresenter(): ChatsPresenter
    {
        return ChatsPresenterImpl()
    }

    open fun provideContactsPresenter(): ContactsPresenter
    {
        return ContactsPresenterImpl()
    }

    open fun provideStorageSettingsPresenter(): StorageSettingsPresenter
    {
        return StorageSettingsPresenterImpl()
    }

    open fun provideDelayedMessageEditPresenter(): DelayedMessageEditPresenter
    {
        return DelayedMessageEditPresenterImpl()
    }

    open fun provideDelayedMessagesPresenter(): DelayedMessagesPresenter
    {
        return DelayedMessagesPresenterImpl()
    }

    open fun provideStickerPacksPresenter(): StickerPacksPresenter
    {
        return StickerPacksPresenterImpl()
    }

    open fun provideChatViewPresenter(): ChatViewPresenter
    {
        return ChatViewPresenterImpl()
    }

    open fun providePushSettingsPresenter(): PushSettingsPresenter
    {
        return PushSettingsPresenterImpl()
    }

    open fun provideChatSearchPresenter(): ChatSearchPresenter
    {
        return ChatSearchPresenterImpl()
    }

    open fun provideFoldersPresenter(): FoldersPresenter
    {
        return FoldersPresenterImpl()
    }

    open fun provideChatMessagePresenter(): ChatMessagePresenter
    {
        return ChatMessagePresenterImpl()
    }

    // HubPresenter is the alias for sa.rf.HubContract, so HubPresenterImpl from the same package
    // is returned under that contract type.
    open fun provideHubPresenter(): HubPresenter
    {
        return HubPresenterImpl()
    }

    // In this file the short name ProfilePresenter already means sa.cytalor.ProfilePresenter, so
    // the sa.prirorel types are written in full. The result is a new sa.prirorel.ProfilePresenter
    // typed as sa.prirorel.ProfileView.
    open fun provideSelectAvatarPresenter(): sa.prirorel.ProfileView
    {
        return sa.prirorel.ProfilePresenter()
    }

    // ContactsPresenter already means the sa.solrilin type here, so the sa.galdato pair is written
    // in full. The two contacts providers therefore return different types.
    open fun provideExtendedContactsPresenter(): sa.galdato.ContactsPresenter
    {
        return sa.galdato.ContactsPresenterImpl()
    }

}
