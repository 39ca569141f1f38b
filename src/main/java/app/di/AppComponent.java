/*
 * Declares the graph's inject methods. Each one takes an object created elsewhere and fills it,
 * returning nothing. Java overload rules fix at compile time which method a call reaches, going by
 * the argument's static type, so every parameter type here must stay distinct. Classes that share
 * a simple name are told apart by writing one of them fully qualified.
 */
package app.di;

import app.chatlist.ChatListPresenter;
import app.chatmedia.MessageListPresenter;
import app.notifications.ChannelSettingsPresenter;
import app.person.PersonPresenter;
import app.securitysettings.SecuritySettingsPresenter;
import app.videoconference.VideoconferencePresenter;
import com.t1.android.App;
import com.t1.android.model.ContactsModel;
import com.t1.android.view.activity.backup.all.AllBackupsActivity;
import com.t1.android.view.activity.backup.cloud.CloudBackupActivity;
import com.t1.android.view.activity.backup.cloud.secret.CloudSecretValidationActivity;
import com.t1.android.view.activity.backup.history.BackupHistoryActivity;
import com.t1.android.view.activity.backup.input.BackupRestoreActivity;
import com.t1.android.view.activity.backup.restore.RestoreLogsActivity;
import com.t1.android.view.activity.backup.settings.BackupSettingsActivity;
import com.t1.android.view.activity.call.CallActivity;
import com.t1.android.view.activity.call.history.CallHistoryActivity;
import com.t1.android.view.activity.chatselection.SelectChatSingleActivity;
import com.t1.android.view.activity.contacts.contact.ContactsActivity;
import com.t1.android.view.activity.contacts.contact.extended.ExtendedContactsActivity;
import com.t1.android.view.activity.contacts.contactdirectory.ContactDirectoryActivity;
import com.t1.android.view.activity.contacts.newmessage.NewMessageActivity;
import com.t1.android.view.activity.files.ChooserDirectoryActivity;
import com.t1.android.view.activity.files.ChooserDirectoryPresenter;
import com.t1.android.view.activity.gallery.all.MediaActivity;
import com.t1.android.view.activity.gallery.chat.GalleryActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.hubs.create.AddGroupActivity;
import com.t1.android.view.activity.hubs.edit.HubActionActivity;
import com.t1.android.view.activity.hubs.edit.SelectContactsForAddToGroupActivity;
import com.t1.android.view.activity.invites.InvitesActivity;
import com.t1.android.view.activity.lock.LockActivity;
import com.t1.android.view.activity.lock.LockPresenterImpl;
import com.t1.android.view.activity.messageinfo.MessageInformationActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.messaging.MessagingFragment;
import com.t1.android.view.activity.messaging.MessagingPresenterImpl;
import com.t1.android.view.activity.messaging.delayed.DelayedMessagesActivity;
import com.t1.android.view.activity.messaging.delayed.edit.DelayedMessageEditActivity;
import com.t1.android.view.activity.pins.PinsActivity;
import com.t1.android.view.activity.profile.avatar.ProfileAvatarActivity;
import com.t1.android.view.activity.profile.contact.ContactProfileActivity;
import com.t1.android.view.activity.profile.create.RegisterProfileActivity;
import com.t1.android.view.activity.profile.create.RegisterProfilePresenter;
import com.t1.android.view.activity.profile.profile.ProfileActivity;
import com.t1.android.view.activity.profile.recipient.RecipientActivity;
import com.t1.android.view.activity.qr.QrCodeActivity;
import com.t1.android.view.activity.registration.RegisterActivity;
import com.t1.android.view.activity.registration.changename.ChangeNameActivity;
import com.t1.android.view.activity.registration.selectavatar.SelectAvatarActivity;
import com.t1.android.view.activity.search.SearchActivity;
import com.t1.android.view.activity.search.filter.FiltersActivity;
import com.t1.android.view.activity.settings.braronix.BraroNixActivity;
import com.t1.android.view.activity.settings.cleanup.CleanupStorageActivity;
import com.t1.android.view.activity.settings.data.DataSettingsActivity;
import com.t1.android.view.activity.settings.extra.ExtraSettingsActivity;
import com.t1.android.view.activity.settings.folders.FoldersActivity;
import com.t1.android.view.activity.settings.folders.FoldersPresenterImpl;
import com.t1.android.view.activity.settings.messages.MessagesSettingsActivity;
import com.t1.android.view.activity.settings.newpassword.NewPasswordActivity;
import com.t1.android.view.activity.settings.notifications.NotificationSettingsActivity;
import com.t1.android.view.activity.settings.security.SecuritySettingsActivity;
import com.t1.android.view.activity.settings.stickers.EditStickerPacksActivity;
import com.t1.android.view.activity.share.ShareActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.t1.android.view.activity.texteditor.TextEditorActivity;
import com.t1.android.view.activity.textviewer.TextViewerActivity;
import com.t1.android.view.activity.tips.training.TrainingMainActivity;
import com.t1.android.view.activity.update.UpdateActivity;
import com.t1.android.view.activity.videoconferences.VideoconferencesActivity;
import com.t1.android.view.activity.videoconferences.VideoconferencesPresenterImpl;
import com.t1.android.view.activity.videoconferences.create.AddVideoconferenceActivity;
import messenger.delayed.DelayedMessageEditPresenter;
import sa.af.BackupPresenter;
import sa.ah.MediaSettingsPresenter;
import sa.bh.SecretPresenter;
import sa.cydanix.ContactPresenter;
import sa.cytalor.ProfilePresenter;
import sa.dd.LockManager;
import sa.dorrario.CallScreenPresenter;
import sa.dorvatra.PinnedPresenter;
import sa.eh.StickerPacksPresenter;
import sa.fh.InactiveRecipientsPresenter;
import sa.galdato.ContactsPresenterImpl;
import sa.gartelix.TextViewerPresenter;
import sa.hf.ContactDirectoryPresenter;
import sa.hh.SplashPresenter;
import sa.ixvetec.HubFoldersPresenter;
import sa.jalvono.InvitesPresenter;
import sa.lannenix.SettingsPresenter;
import sa.lorrarix.TextEditorPresenter;
import sa.midatec.ChatFilterPresenter;
import sa.norvira.ChatMessagePresenter;
import sa.profileavatar.ProfileAvatarPresenter;
import sa.quaretix.RecipientPresenter;
import sa.rf.HubPresenterImpl;
import sa.rg.ChatSearchPresenter;
import sa.solvefen.UpdatePresenter;
import sa.sybevik.MessageInfoPresenter;
import sa.torvavio.CloudSecretPresenterImpl;
import sa.ue.CloudBackupEmailPresenter;
import sa.ug.CleanupPresenter;
import sa.we.BackupHistoryPresenter;
import sa.wg.StorageSettingsPresenterImpl;
import sa.xf.DelayedMessagesPresenter;
import sa.xg.PushSettingsPresenter;
import sa.zentarel.FilterContactPresenterImpl;
import sa.zentarel.FilterContactView;
import sa.zenvevia.BackupListPresenter;
import shared.inject.Injector;

/**
 * The application graph: inject(App) hands the receiver injectors to the App,
 * every other inject fills one screen, presenter, fragment, service or manager.
 */
public interface AppComponent extends Injector<App> {
  /**
   * Activities are created by the Android platform, not by this graph, so an activity receives its
   * members only by passing itself to its inject method once it exists.
   */
  void inject(ChangeNameActivity changeNameActivity);

  void inject(ProfileActivity profileActivity);

  void inject(ProfileAvatarActivity profileAvatarActivity);

  void inject(ChooserDirectoryActivity chooserDirectoryActivity);

  void inject(CleanupStorageActivity cleanupStorageActivity);

  void inject(QrCodeActivity qrCodeActivity);

  void inject(CloudBackupActivity cloudBackupActivity);

  void inject(RecipientActivity recipientActivity);

  void inject(CloudSecretValidationActivity cloudSecretValidationActivity);

  void inject(RegisterActivity registerActivity);

  void inject(ContactDirectoryActivity contactDirectoryActivity);

  void inject(RegisterProfileActivity registerProfileActivity);

  void inject(RestoreLogsActivity restoreLogsActivity);

  void inject(ContactProfileActivity contactProfileActivity);

  void inject(SearchActivity searchActivity);

  void inject(ContactsActivity contactsActivity);

  void inject(SecuritySettingsActivity securitySettingsActivity);

  void inject(DataSettingsActivity dataSettingsActivity);

  void inject(SelectAvatarActivity selectAvatarActivity);

  void inject(DelayedMessageEditActivity delayedMessageEditActivity);

  void inject(SelectChatSingleActivity selectChatSingleActivity);

  void inject(DelayedMessagesActivity delayedMessagesActivity);

  void inject(SelectContactsForAddToGroupActivity selectContactsActivity);

  void inject(EditStickerPacksActivity editStickerPacksActivity);

  void inject(ShareActivity shareActivity);

  void inject(ExtendedContactsActivity extendedContactsActivity);

  void inject(SplashActivity splashActivity);

  void inject(ExtraSettingsActivity extraSettingsActivity);

  void inject(TextEditorActivity textEditorActivity);

  void inject(TextViewerActivity textViewerActivity);

  void inject(FiltersActivity filtersActivity);

  void inject(TrainingMainActivity trainingMainActivity);

  void inject(FoldersActivity foldersActivity);

  void inject(BraroNixActivity braroNixActivity);

  void inject(GalleryActivity galleryActivity);

  void inject(HubActionActivity hubActionActivity);

  void inject(UpdateActivity updateActivity);

  /**
   * HubsActivity is the home screen; its presenter, ChatListPresenter, has its own inject further
   * down.
   */
  void inject(HubsActivity hubsActivity);

  void inject(VideoconferencesActivity videoconferencesActivity);

  void inject(InvitesActivity invitesActivity);

  void inject(LockActivity lockActivity);

  void inject(AddGroupActivity addGroupActivity);

  void inject(AddVideoconferenceActivity addVideoconferenceActivity);

  void inject(MediaActivity mediaActivity);

  void inject(AllBackupsActivity allBackupsActivity);

  void inject(MessageInformationActivity messageInformationActivity);

  void inject(MessagesSettingsActivity messagesSettingsActivity);

  void inject(BackupHistoryActivity backupHistoryActivity);

  void inject(MessagingActivity messagingActivity);

  void inject(BackupRestoreActivity backupRestoreActivity);

  void inject(BackupSettingsActivity backupSettingsActivity);

  void inject(NewMessageActivity newMessageActivity);

  void inject(NewPasswordActivity newPasswordActivity);

  void inject(CallActivity callActivity);

  void inject(NotificationSettingsActivity notificationSettingsActivity);

  void inject(CallHistoryActivity callHistoryActivity);

  void inject(PinsActivity pinsActivity);

  /**
   * A fragment is filled the same way: the instance, once created, passes itself in.
   */
  void inject(MessagingFragment messagingFragment);

  /**
   * From here the parameters are mostly presenter types. A subclass instance may be passed, and
   * Java picks the most specific overload its static type fits. A type that fits two unrelated
   * overloads equally well will not compile.
   */
  void inject(InactiveRecipientsPresenter inactiveRecipientsPresenter);

  void inject(RegisterProfilePresenter registerProfilePresenter);

  void inject(PersonPresenter personPresenter);

  void inject(ProfileAvatarPresenter profileAvatarPresenter);

  /**
   * Imported as ProfilePresenter, this is sa.cytalor's class; sa.prirorel's class of the same
   * simple name has its own overload, written fully qualified.
   */
  void inject(ProfilePresenter profilePresenter);

  /**
   * CleanupPresenterImpl is a Kotlin typealias of this class, not a new type, so an instance made
   * under that name arrives here. The same holds for the Impl aliases of the cloud backup e-mail,
   * chat filter and delayed message presenters.
   */
  void inject(CleanupPresenter cleanupPresenter);

  void inject(CloudBackupEmailPresenter cloudBackupEmailPresenter);

  void inject(RecipientPresenter recipientPresenter);

  void inject(CloudSecretPresenterImpl cloudSecretPresenterImpl);

  void inject(ContactDirectoryPresenter contactDirectoryPresenter);

  void inject(ContactPresenter contactPresenter);

  /**
   * This is sa.rg's ChatSearchPresenter. app.chatsearch.ChatSearchPresenter, which
   * ChatSearchPresenterImpl aliases, is a different type with its own overload below.
   */
  void inject(ChatSearchPresenter chatSearchPresenter);

  void inject(SecuritySettingsPresenter securitySettingsPresenter);

  void inject(PinnedPresenter pinnedPresenter);

  void inject(StorageSettingsPresenterImpl storageSettingsPresenterImpl);

  void inject(sa.prirorel.ProfilePresenter selectAvatarPresenter);

  void inject(DelayedMessageEditPresenter delayedMessageEditPresenter);

  void inject(ChatFilterPresenter chatFilterPresenter);

  void inject(DelayedMessagesPresenter delayedMessagesPresenter);

  void inject(StickerPacksPresenter stickerPacksPresenter);

  void inject(HubFoldersPresenter hubFoldersPresenter);

  /**
   * This is sa.galdato's ContactsPresenterImpl; sa.solrilin's class of the same name is a separate
   * overload, written fully qualified.
   */
  void inject(ContactsPresenterImpl contactsPresenterImpl);

  void inject(SplashPresenter splashPresenter);

  void inject(PushSettingsPresenter pushSettingsPresenter);

  void inject(TextEditorPresenter textEditorPresenter);

  /**
   * Java generics are invariant, so only a FilterContactPresenterImpl whose static type has
   * exactly these two type arguments, or a raw one, reaches this method.
   */
  void inject(FilterContactPresenterImpl<ContactsModel, FilterContactView> filterContactPresenterImpl);

  void inject(TextViewerPresenter textViewerPresenter);

  void inject(app.chatsearch.ChatSearchPresenter filtersPresenter);

  void inject(SettingsPresenter settingsPresenter);

  void inject(ChooserDirectoryPresenter chooserDirectoryPresenter);

  void inject(FoldersPresenterImpl foldersPresenterImpl);

  void inject(HubPresenterImpl hubPresenterImpl);

  void inject(UpdatePresenter updatePresenter);

  /**
   * ChatListPresenterImpl has no overload of its own, so passing one reaches this method, whose
   * abstract type declares the lateinit fields such as chats and settings. Those fields throw
   * UninitializedPropertyAccessException if read before they are set, and the impl reads chats in
   * onViewReady through updateUnreadCount, so injection must come first.
   */
  void inject(ChatListPresenter chatListPresenter);

  void inject(VideoconferencesPresenterImpl videoconferenceView);

  void inject(InvitesPresenter invitesPresenter);

  /**
   * LockManager is passed in like the presenters, so it too is created elsewhere and filled
   * afterwards.
   */
  void inject(LockManager lockManager);

  void inject(LockPresenterImpl lockActivityBinder);

  /**
   * The same VideoconferencePresenter type that AddVideoconferenceScreenProvider hands out.
   */
  void inject(VideoconferencePresenter videoconferencePresenter);

  /**
   * This is sa.zenvevia's BackupListPresenter, the type AllBackupsScreenProvider returns and both
   * backup list typealiases name.
   */
  void inject(BackupListPresenter backupService);

  void inject(MessageInfoPresenter messageInfoPresenter);

  void inject(MediaSettingsPresenter mediaSettingsPresenter);

  /**
   * BackupHistoryPresenterImpl is a typealias of this class, so its instances come here.
   */
  void inject(BackupHistoryPresenter backupHistoryPresenter);

  void inject(SecretPresenter newPasswordPresenter);

  void inject(sa.solrilin.ContactsPresenterImpl newMessagePresenter);

  /**
   * This BackupPresenter is sa.af's, which BackupSettingsPresenterImpl aliases. sa.xe's class of
   * the same name, which BackupPresenterImpl aliases for restore, has its own overload below.
   */
  void inject(BackupPresenter backupPresenter);

  /**
   * ChannelSettingsPresenter from app.notifications, which ChannelSettingsPresenterImpl aliases.
   */
  void inject(ChannelSettingsPresenter channelSettingsPresenter);

  /**
   * Written fully qualified because in this file the simple name BackupPresenter already means
   * sa.af's class.
   */
  void inject(sa.xe.BackupPresenter backupRestorePresenter);

  /**
   * CallScreenPresenterImpl extends this class and has no overload, so passing one lands here. The
   * managers it reads, such as callManager and settingsManager, are not declared in the subclass.
   */
  void inject(CallScreenPresenter callScreenPresenter);

  void inject(MessagingPresenterImpl messagingPresenterImpl);

  void inject(MessageListPresenter messageListPresenter);

  /**
   * ChatMessagePresenterImpl is a typealias of this class, so a presenter made under that name
   * reaches this method.
   */
  void inject(ChatMessagePresenter chatMessagePresenter);
}
