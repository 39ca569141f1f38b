/*
 * Wires the application's objects together with Dagger. A Builder collects three modules, build
 * hands them to ComponentImpl, and ComponentImpl's inject methods fill fields of activities,
 * presenters, one fragment and the App. They do this by calling per-type injector or setter
 * helpers with values fetched from static providers over appModule, serviceModule or
 * receiverModule. Every activity receives a single screen object from serviceModule, while
 * presenters receive a mix of values from appModule and receiverModule. Four broadcast receiver
 * types are reached through a map of builder providers that initialize creates during
 * construction. ComponentImpl caches no provided values, so each injection and each manager getter
 * asks the providers again.
 */
package app.di;

import com.app.core.generated.HubFoldersManager;
import com.app.core.generated.MentionsCounterManager;
import com.app.core.generated.MessagePinner;
import com.app.core.generated.StickerPackManager;
import com.app.core.generated.VoiceCodeManager;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.t1.android.App;
import com.t1.android.logic.entity.backup.cloud.CloudBackupManager;
import com.t1.android.logic.entity.backup.cloud.CloudSecretValidationRepository;
import com.t1.android.logic.entity.call.CallBroadcastReceiver;
import com.t1.android.model.ContactsModel;
import com.t1.android.utils.common.AlarmReceiver;
import com.t1.android.utils.common.BootCompleteReceiver;
import com.t1.android.utils.common.PackageBroadcastReceiver;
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
import com.t1.android.view.activity.profile.profile.ProfileActivity;
import com.t1.android.view.activity.profile.recipient.RecipientActivity;
import com.t1.android.view.activity.qr.QrCodeActivity;
import com.t1.android.view.activity.registration.RegisterActivity;
import com.t1.android.view.activity.registration.changename.ChangeNameActivity;
import com.t1.android.view.activity.registration.selectavatar.SelectAvatarActivity;
import com.t1.android.view.activity.search.SearchActivity;
import com.t1.android.view.activity.search.filter.FiltersActivity;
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
import com.t1.android.view.activity.settings.braronix.BraroNixActivity;
import com.t1.android.view.activity.share.ShareActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.t1.android.view.activity.texteditor.TextEditorActivity;
import com.t1.android.view.activity.textviewer.TextViewerActivity;
import com.t1.android.view.activity.tips.training.TrainingMainActivity;
import com.t1.android.view.activity.update.UpdateActivity;
import com.t1.android.view.activity.videoconferences.VideoconferencesPresenterImpl;
import com.t1.android.view.activity.videoconferences.VideoconferencesActivity;
import com.t1.android.view.activity.videoconferences.create.AddVideoconferenceActivity;

import sa.beldelix.AlarmReceiverBinder;
import sa.af.BackupPresenter;
import sa.zenvevia.BackupPresenter_MembersInjector;
import sa.we.BackupHistoryPresenter;
import sa.we.FieldSetter;
import sa.zenvevia.BackupListPresenter;
import sa.backupservice.BackupService_MembersInjector;
import sa.base.SimpleActivity_MembersInjector;
import sa.dorrario.CallScreenPresenter;
import sa.call.CallScreenPresenter_MembersInjector;
import sa.teldano.CallReceiverBinder;
import app.notifications.ChannelSettingsPresenter;
import sa.channelsettings.ChannelSettingsPresenter_MembersInjector;
import sa.midatec.ChatFilterPresenter;
import sa.midatec.ChatFilterPresenter_MembersInjector;
import app.chatlist.ChatListPresenter;
import app.chatmedia.MessageListPresenter;
import sa.brisator.ChatListPresenter_MembersInjector;
import com.t1.android.view.activity.files.ChooserDirectoryPresenter;
import sa.ug.CleanupPresenter;
import sa.ug.MediaManagerSetters;
import sa.ue.CloudBackupEmailPresenter;
import sa.torvavio.CloudSecretPresenterImpl;
import sa.cloudsecret.CloudSecretPresenterImpl_MembersInjector;
import sa.hf.ContactDirectoryPresenter;
import sa.contactdirectory.ContactDirectoryPresenter_MembersInjector;
import sa.zentarel.FilterContactPresenterImpl;
import sa.zentarel.ContactsBinder;
import sa.zentarel.FilterContactView;
import sa.cydanix.ContactPresenter;
import sa.contactprofile.ContactPresenter_MembersInjector;
import sa.galdato.ContactsPresenterImpl;
import sa.zentarel.ContactsPresenterImpl_MembersInjector;
import sa.xf.DelayedMessagesPresenter;
import sa.delayed.DelayedMessagesPresenter_MembersInjector;
import messenger.delayed.DelayedMessageEditPresenter;
import sa.delayededit.DelayedMessageEditPresenter_MembersInjector;
import sa.sellerix.FoldersPresenterImpl_MembersInjector;
import sa.rf.HubPresenterImpl;
import sa.lorrodex.HubPresenterImpl_MembersInjector;
import sa.ixvetec.HubFoldersPresenter;
import sa.hubfolders.HubFoldersPresenter_MembersInjector;
import sa.fh.InactiveRecipientsPresenter;
import sa.inactiverecipients.InactiveRecipientsPresenter_MembersInjector;
import sa.jalvono.InvitesPresenter;
import sa.invites.InvitesPresenter_MembersInjector;
import sa.tf.LockActivityBinder;
import sa.dd.LockManager;
import sa.lockmanager.LockManager_MembersInjector;
import sa.ah.MediaSettingsPresenter;
import sa.mediasettings.MediaSettingsPresenter_MembersInjector;
import sa.sybevik.MessageInfoPresenter;
import sa.sybevik.MessageInfoPresenter_MembersInjector;
import sa.wf.MessagingFieldSetter;
import sa.norvira.ChatMessagePresenter;
import sa.bh.SecretPresenter;
import app.person.PersonPresenter;
import sa.person.PersonPresenter_MembersInjector;
import sa.dorvatra.PinnedPresenter;
import sa.cytalor.ProfilePresenter;
import sa.cytalor.ProfilePresenter_MembersInjector;
import sa.profileavatar.ProfileAvatarPresenter;
import sa.profileavatar.ProfileAvatarPresenter_MembersInjector;
import sa.xg.PushSettingsPresenter;
import sa.xg.RequestBinder;
import sa.quaretix.RecipientPresenter;
import sa.quaretix.RecipientPresenter_MembersInjector;
import com.t1.android.view.activity.profile.create.RegisterProfilePresenter;
import sa.rg.ChatSearchPresenter;
import sa.ralmeno.ChatSearchPresenter_MembersInjector;
import sa.sc.VideoconferenceManager;
import sa.searchfilter.FiltersPresenter_MembersInjector;
import app.securitysettings.SecuritySettingsPresenter;
import app.securitysettings.RecordSetter;
import sa.selectavatar.SelectAvatarPresenter_MembersInjector;
import sa.lannenix.SettingsPresenter;
import sa.settings.SettingsPresenter_MembersInjector;
import sa.hh.SplashPresenter;
import sa.splash.SplashPresenter_MembersInjector;
import sa.eh.StickerPacksPresenter;
import sa.stickers.StickerPacksPresenter_MembersInjector;
import sa.storage.StoragePresenter_MembersInjector;
import sa.wg.StorageSettingsPresenterImpl;
import sa.wg.StatisticsFieldSetter;
import sa.lorrarix.TextEditorPresenter;
import sa.lorrarix.HandlerBinder;
import sa.gartelix.TextViewerPresenter;
import sa.gartelix.TextViewerPresenter_MembersInjector;
import sa.solvefen.UpdatePresenter;
import sa.solvefen.UpdatePresenter_MembersInjector;
import app.videoconference.VideoconferencePresenter;
import sa.videoconference.VideoconferencePresenter_MembersInjector;
import sa.videoconferences.VideoconferenceView_MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * The unchecked and rawtypes entries cover the raw Provider casts in getReceiverInjectorMap, which
 * would otherwise warn on every build.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerComponent {
  // Returns a new Builder on each call, so two callers never share or overwrite each other's
  // module fields.
  public static Builder builder() {
    return new Builder();
  }

  // The module fields are public and can be assigned directly. That path skips the Preconditions.checkNotNull call
  // that the setter methods make.
  public static final class Builder {
    /**
     * Required. If it is still null when build runs, Dagger's checkBuilderRequirement throws
     * IllegalStateException instead of producing a component with no app module.
     */
    public AppModule appModule;

    /**
     * ComponentImpl passes this only to the screen providers used by the activity injectors, so it
     * decides which screen object each activity gets.
     */
    public ScreenFactory serviceModule;

    /**
     * Despite its name this is not limited to receivers. It feeds every manager getter and most
     * presenter fields in ComponentImpl.
     */
    public ManagerProviders receiverModule;

    /**
     * Leaves all three modules null, so build's checks and defaults decide the final state unless
     * the setters or direct field writes fill them first.
     */
    public Builder() {
    }

    /**
     * Fluent setter. A null argument throws NullPointerException immediately, at the call site,
     * instead of surfacing later at build time.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Named differently from the other two setters but behaves the same. It rejects null at once
     * and returns the builder for chaining, and a second call keeps only the last module.
     */
    public Builder setServiceModule(ScreenFactory serviceModule) {
      this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Replaces the ManagerProviders that build would otherwise create itself. Calling it twice
     * keeps only the later value.
     */
    public Builder receiverModule(ManagerProviders receiverModule) {
      this.receiverModule = dagger.internal.Preconditions.checkNotNull(receiverModule);
      return this;
    }

    /**
     * Only appModule has no fallback here. serviceModule and receiverModule are replaced by newly
     * constructed modules when unset, while appModule is passed to Preconditions.checkBuilderRequirement together with
     * AppModule.class and then handed on unchanged. Set appModule on the builder before calling
     * build.
     */
    public AppComponent build() {
      // Runs before the default modules are created, so a missing appModule fails without
      // constructing any other module.
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (serviceModule == null) {
        this.serviceModule = new ScreenFactory();
      }
      if (receiverModule == null) {
        this.receiverModule = new ManagerProviders();
      }
      // The ComponentImpl constructor takes appModule first. Because the defaults are written back
      // into the builder's fields, calling build twice yields two components that share the same
      // three module objects.
      return new ComponentImpl(appModule, serviceModule, receiverModule);
    }
  }

  // Injector for one CallBroadcastReceiver, made by CallReceiverSubcomponentBuilder.create. Each
  // inject call sets two fields: a session from the app service and callbacks from the parent's
  // getSearchEngine.
  public static final class CallReceiverSubcomponentImpl implements CallBroadcastReceiverInjector {
    public final CallReceiverSubcomponentImpl self = this;

    /**
     * Parent component. Its appModule and manager getters supply both values this subcomponent
     * sets.
     */
    public final ComponentImpl component;

    /**
     * The receiver argument is not stored. The instance to fill arrives again through inject.
     */
    public CallReceiverSubcomponentImpl(ComponentImpl component,
        CallBroadcastReceiver receiver) {
      this.component = component;
    }

    @Override
    public void inject(CallBroadcastReceiver receiver) {
      // Forwards to the typed helper so that helper can also be called directly, returning the
      // same instance.
      injectCallBroadcastReceiver(receiver);
    }

    @CanIgnoreReturnValue
    public final CallBroadcastReceiver injectCallBroadcastReceiver(CallBroadcastReceiver instance) {
      // Reads appModule through the static ComponentImpl.getAppModule accessor. The app service is
      // fetched again on each injection instead of being held by the subcomponent.
      CallReceiverBinder.setSession(instance, AppServiceProvider.get(ComponentImpl.getAppModule(component)));
      // The callbacks value is the VideoconferenceManager returned by getSearchEngine, built from
      // receiverModule and the core on each call.
      CallReceiverBinder.setCallbacks(instance, component.getSearchEngine());
      return instance;
    }
  }

  // Injector for AlarmReceiver. Like the call variant, its constructor does not keep the receiver,
  // and only one field is set per injection.
  public static final class AlarmReceiverSubcomponentImpl implements AlarmReceiverInjector {
    public final AlarmReceiverSubcomponentImpl self = this;

    public final ComponentImpl component;

    /**
     * The receiver parameter is accepted to match the builder's create call but is not stored. The
     * instance to fill comes back through inject.
     */
    public AlarmReceiverSubcomponentImpl(ComponentImpl component, AlarmReceiver receiver) {
      this.component = component;
    }

    @Override
    public void inject(AlarmReceiver receiver) {
      // Forwards to the typed helper, and the returned instance is dropped.
      injectAlarmReceiver(receiver);
    }

    @CanIgnoreReturnValue
    public final AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
      // The listener is the value from getSearchEngine, so each alarm injection causes one
      // SearchEngineProvider call and one CoreProvider call.
      AlarmReceiverBinder.setListener(instance, component.getSearchEngine());
      return instance;
    }
  }

  // Injector for BootCompleteReceiver. It exists so the receiver map has an entry for this class,
  // but its inject method sets no fields.
  public static final class BootReceiverSubcomponentImpl implements BootCompleteReceiverInjector {
    public final BootReceiverSubcomponentImpl self = this;

    public final ComponentImpl component;

    /**
     * Keeps only the parent component. The receiver argument is not used after the builder has
     * checked it for null.
     */
    public BootReceiverSubcomponentImpl(ComponentImpl component, BootCompleteReceiver receiver) {
      this.component = component;
    }

    /**
     * Returns at once. A BootCompleteReceiver gets no values from this component, so any field it
     * expects must be set elsewhere.
     */
    @Override
    public void inject(BootCompleteReceiver receiver) {
    }
  }

  // Injector for PackageBroadcastReceiver that, like the boot variant, fills nothing and only
  // gives the receiver map an entry.
  public static final class PackageReceiverSubcomponentImpl implements PackageBroadcastReceiverInjector {
    public final PackageReceiverSubcomponentImpl self = this;

    public final ComponentImpl component;

    public PackageReceiverSubcomponentImpl(ComponentImpl component,
        PackageBroadcastReceiver receiver) {
      this.component = component;
    }

    /**
     * Empty body. A PackageBroadcastReceiver passes through injection unchanged.
     */
    @Override
    public void inject(PackageBroadcastReceiver receiver) {
    }
  }

  // Each instance is created by callReceiverBuilderProvider.get. It builds one subcomponent per
  // call to create.
  public static final class CallReceiverSubcomponentBuilder implements CallBroadcastReceiverInjector.Builder {
    /**
     * Set once when the provider creates this builder. Every subcomponent it produces points at
     * this same parent.
     */
    public final ComponentImpl component;

    public CallReceiverSubcomponentBuilder(ComponentImpl component) {
      this.component = component;
    }

    @Override
    public CallBroadcastReceiverInjector create(CallBroadcastReceiver receiver) {
      // A null receiver fails here with NullPointerException, even though the subcomponent
      // constructor does not keep the receiver.
      dagger.internal.Preconditions.checkNotNull(receiver);
      return new CallReceiverSubcomponentImpl(component, receiver);
    }
  }

  // Created fresh by alarmReceiverBuilderProvider.get. It builds one subcomponent per call to create.
  public static final class AlarmReceiverSubcomponentBuilder implements AlarmReceiverInjector.Builder {
    /**
     * Parent passed to each AlarmReceiverSubcomponentImpl this builder creates.
     */
    public final ComponentImpl component;

    public AlarmReceiverSubcomponentBuilder(ComponentImpl component) {
      this.component = component;
    }

    @Override
    public AlarmReceiverInjector create(AlarmReceiver receiver) {
      // Rejects null before construction, keeping the AndroidInjector.Factory contract of never
      // building for a null instance.
      dagger.internal.Preconditions.checkNotNull(receiver);
      return new AlarmReceiverSubcomponentImpl(component, receiver);
    }
  }

  // Builder returned by bootReceiverBuilderProvider. Each create call yields a new
  // BootReceiverSubcomponentImpl tied to the same parent.
  public static final class BootReceiverSubcomponentBuilder implements BootCompleteReceiverInjector.Builder {
    public final ComponentImpl component;

    public BootReceiverSubcomponentBuilder(ComponentImpl component) {
      this.component = component;
    }

    @Override
    public BootCompleteReceiverInjector create(BootCompleteReceiver receiver) {
      // Null is rejected here, although the resulting injector would set nothing on the receiver
      // anyway.
      dagger.internal.Preconditions.checkNotNull(receiver);
      return new BootReceiverSubcomponentImpl(component, receiver);
    }
  }

  // Builder returned by packageReceiverBuilderProvider. It is freshly constructed for every lookup
  // and builds one subcomponent per create call.
  public static final class PackageReceiverSubcomponentBuilder implements PackageBroadcastReceiverInjector.Builder {
    public final ComponentImpl component;

    public PackageReceiverSubcomponentBuilder(ComponentImpl component) {
      this.component = component;
    }

    @Override
    public PackageBroadcastReceiverInjector create(PackageBroadcastReceiver receiver) {
      // Same null check as the other receiver builders, so every receiver type fails the same way
      // on null input.
      dagger.internal.Preconditions.checkNotNull(receiver);
      return new PackageReceiverSubcomponentImpl(component, receiver);
    }
  }

  // The component that build returns. It holds the three modules and the four receiver builder
  // providers assigned in initialize. Each inject override delegates to a typed helper that pulls
  // values from static providers over the modules at call time.
  public static final class ComponentImpl implements AppComponent {
    /**
     * Null until initialize runs at the end of the constructor. getReceiverInjectorMap stores it
     * raw under CallBroadcastReceiver.class.
     */
    public dagger.internal.Provider<CallBroadcastReceiverInjector.Builder> callReceiverBuilderProvider;

    /**
     * Assigned in initialize. It maps AlarmReceiver to a fresh AlarmReceiverSubcomponentBuilder on
     * each get.
     */
    public dagger.internal.Provider<AlarmReceiverInjector.Builder> alarmReceiverBuilderProvider;

    /**
     * Assigned in initialize. Lookups for BootCompleteReceiver end in a builder whose injectors
     * set nothing.
     */
    public dagger.internal.Provider<BootCompleteReceiverInjector.Builder> bootReceiverBuilderProvider;

    /**
     * Assigned in initialize and keyed by PackageBroadcastReceiver.class in the receiver map.
     */
    public dagger.internal.Provider<PackageBroadcastReceiverInjector.Builder> packageReceiverBuilderProvider;

    /**
     * Points at this instance. getSelf returns it to the anonymous providers built in initialize.
     */
    public final ComponentImpl self = this;

    /**
     * Read only by the activity injectors, each of which passes it to one screen provider.
     */
    public final ScreenFactory serviceModule;

    /**
     * Passed to most presenter providers. For the manager getters it is paired with the core taken
     * from appModule.
     */
    public final ManagerProviders receiverModule;

    /**
     * Source of the app service, the core and the context. The static getAppModule lets
     * subcomponents read it.
     */
    public final AppModule appModule;

    /**
     * The fields are assigned before initialize is called, so the providers created there already
     * see non-null modules. The constructor itself checks none of them.
     */
    public ComponentImpl(AppModule appModule, ScreenFactory serviceModule,
        ManagerProviders receiverModule) {
      this.serviceModule = serviceModule;
      this.receiverModule = receiverModule;
      this.appModule = appModule;
      // Called last. Until it returns, the four receiver builder providers are null and
      // getReceiverInjectorMap would fail.
      initialize(appModule, serviceModule, receiverModule);
    }

    /**
     * Static accessor that CallReceiverSubcomponentImpl uses to reach appModule for a given
     * component.
     */
    public static AppModule getAppModule(ComponentImpl component) {
      return component.appModule;
    }

    /**
     * Always returns the argument itself, since self is set to this when the object is created.
     */
    public static ComponentImpl getSelf(ComponentImpl component) {
      return component.self;
    }

    /**
     * Creates one anonymous provider per receiver type. Each get call constructs a new
     * subcomponent builder bound to this component, so builders are never reused between lookups.
     * The module parameters are not read.
     */
    public final void initialize(AppModule appModule, ScreenFactory serviceModule,
        ManagerProviders receiverModule) {
      this.callReceiverBuilderProvider = new dagger.internal.Provider<CallBroadcastReceiverInjector.Builder>() {
        @Override
        public CallBroadcastReceiverInjector.Builder get() {
          // ComponentImpl.this names the enclosing component. Routing it through getSelf yields
          // that same object.
          return new CallReceiverSubcomponentBuilder(ComponentImpl.getSelf(ComponentImpl.this));
        }
      };
      this.alarmReceiverBuilderProvider = new dagger.internal.Provider<AlarmReceiverInjector.Builder>() {
        @Override
        public AlarmReceiverInjector.Builder get() {
          // Same pattern as the call receiver provider: a new AlarmReceiverSubcomponentBuilder per
          // get.
          return new AlarmReceiverSubcomponentBuilder(ComponentImpl.getSelf(ComponentImpl.this));
        }
      };
      this.bootReceiverBuilderProvider = new dagger.internal.Provider<BootCompleteReceiverInjector.Builder>() {
        @Override
        public BootCompleteReceiverInjector.Builder get() {
          // Each get returns a new BootReceiverSubcomponentBuilder for this component.
          return new BootReceiverSubcomponentBuilder(ComponentImpl.getSelf(ComponentImpl.this));
        }
      };
      this.packageReceiverBuilderProvider = new dagger.internal.Provider<PackageBroadcastReceiverInjector.Builder>() {
        @Override
        public PackageBroadcastReceiverInjector.Builder get() {
          // Each get returns a new PackageReceiverSubcomponentBuilder for this component.
          return new PackageReceiverSubcomponentBuilder(ComponentImpl.getSelf(ComponentImpl.this));
        }
      };
    }

    /**
     * Combines receiverModule with the core from appModule. Its only caller is the backup list
     * injection, and the result is not cached here.
     */
    public CloudBackupManager getCloudBackupManager() {
      return CloudBackupManagerProvider.get(receiverModule, CoreProvider.get(appModule));
    }

    /**
     * Called by both the cloud secret presenter and the chat list presenter. Each call produces
     * its own provider result.
     */
    public CloudSecretValidationRepository getCloudSecretValidationRepository() {
      return CloudSecretValidationRepositoryProvider.get(receiverModule, CoreProvider.get(appModule));
    }

    /**
     * A new map is built on every call from the four providers set in initialize. The second map
     * given to DispatchingAndroidInjector_Factory.newInstance is always empty.
     */
    public dagger.android.DispatchingAndroidInjector<Object> getDispatchingAndroidInjector() {
      // Because the map is rebuilt per call, injectApp gets a map holding the provider objects
      // current at that moment.
      return dagger.android.DispatchingAndroidInjector_Factory.newInstance(getReceiverInjectorMap(), ImmutableMap.of());
    }

    /**
     * Used by the folders and hub presenters. Each call goes through HubFoldersManagerProvider
     * again.
     */
    public HubFoldersManager getHubFoldersManager() {
      return HubFoldersManagerProvider.get(receiverModule, CoreProvider.get(appModule));
    }

    /**
     * Maps each of the four receiver classes to its builder provider. The raw Provider casts let
     * the typed builder providers sit in a map of AndroidInjector.Factory providers. Guava's
     * ImmutableMap.of rejects null values and duplicate keys, so all four fields must already be
     * set and each class may appear once.
     */
    public Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> getReceiverInjectorMap() {
      return ImmutableMap.<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>>of(
          CallBroadcastReceiver.class, (Provider) callReceiverBuilderProvider,
          AlarmReceiver.class, (Provider) alarmReceiverBuilderProvider,
          BootCompleteReceiver.class, (Provider) bootReceiverBuilderProvider,
          PackageBroadcastReceiver.class, (Provider) packageReceiverBuilderProvider);
    }

    /**
     * Read only by the messaging fragment injection.
     */
    public MentionsCounterManager getMentionsCounterManager() {
      return MentionsCounterManagerProvider.get(receiverModule, CoreProvider.get(appModule));
    }

    /**
     * Called by both the messaging fragment and MessagingPresenterImpl injections. Each gets the
     * result of its own provider call.
     */
    public MessagePinner getMessagePinner() {
      return MessagePinnerProvider.get(receiverModule, CoreProvider.get(appModule));
    }

    /**
     * Only StickerPacksPresenter receives this value.
     */
    public StickerPackManager getStickerPackManager() {
      return StickerPackManagerProvider.get(receiverModule, CoreProvider.get(appModule));
    }

    /**
     * Returns a VideoconferenceManager from SearchEngineProvider. This is the most widely injected
     * getter here: it reaches the call and alarm receivers, the messaging fragment, and the
     * splash, hub, chat list, videoconference and call screen presenters.
     */
    public VideoconferenceManager getSearchEngine() {
      return SearchEngineProvider.get(receiverModule, CoreProvider.get(appModule));
    }

    /**
     * Its sole caller is the call screen presenter injection.
     */
    public VoiceCodeManager getVoiceCodeManager() {
      return VoiceCodeManagerProvider.get(receiverModule, CoreProvider.get(appModule));
    }

    /**
     * Gives the App a DispatchingAndroidInjector built from the receiver map. This is the step
     * that makes the four receiver injectors reachable at runtime.
     */
    @CanIgnoreReturnValue
    public final App injectApp(App instance) {
      dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjector());
      return instance;
    }

    /**
     * Override of the AppComponent method. It drops the helper's return value, which
     * CanIgnoreReturnValue marks as acceptable.
     */
    @Override
    public void inject(App application) {
      injectApp(application);
    }

    /**
     * Activity injectors from here on share one shape: one screen object from a provider over
     * serviceModule, set through SimpleActivity_MembersInjector.injectScreen. A provider call
     * happens for each activity instance injected.
     */
    @CanIgnoreReturnValue
    public final ChangeNameActivity injectChangeNameActivity(ChangeNameActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ChangeNameScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ChangeNameActivity changeNameActivity) {
      injectChangeNameActivity(changeNameActivity);
    }

    /**
     * ProfileScreenProvider is distinct from ProfileAvatarScreenProvider, which the next injector
     * uses.
     */
    @CanIgnoreReturnValue
    public final ProfileActivity injectProfileActivity(ProfileActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ProfileScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
      injectProfileActivity(profileActivity);
    }

    @CanIgnoreReturnValue
    public final ProfileAvatarActivity injectProfileAvatarActivity(ProfileAvatarActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ProfileAvatarScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ProfileAvatarActivity profileAvatarActivity) {
      injectProfileAvatarActivity(profileAvatarActivity);
    }

    /**
     * Only the activity gets a screen here. ChooserDirectoryPresenter's own inject override
     * further down sets nothing.
     */
    @CanIgnoreReturnValue
    public final ChooserDirectoryActivity injectChooserDirectoryActivity(
        ChooserDirectoryActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ChooserDirectoryScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ChooserDirectoryActivity chooserDirectoryActivity) {
      injectChooserDirectoryActivity(chooserDirectoryActivity);
    }

    @CanIgnoreReturnValue
    public final CleanupStorageActivity injectCleanupStorageActivity(
        CleanupStorageActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, CleanupStorageScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(CleanupStorageActivity cleanupStorageActivity) {
      injectCleanupStorageActivity(cleanupStorageActivity);
    }

    @CanIgnoreReturnValue
    public final QrCodeActivity injectQrCodeActivity(QrCodeActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, QrCodeScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(QrCodeActivity qrCodeActivity) {
      injectQrCodeActivity(qrCodeActivity);
    }

    /**
     * CloudBackupScreenProvider serves the activity alone. The presenters tied to cloud backup are
     * filled by separate inject methods below.
     */
    @CanIgnoreReturnValue
    public final CloudBackupActivity injectCloudBackupActivity(CloudBackupActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, CloudBackupScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(CloudBackupActivity cloudBackupActivity) {
      injectCloudBackupActivity(cloudBackupActivity);
    }

    @CanIgnoreReturnValue
    public final RecipientActivity injectRecipientActivity(RecipientActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, RecipientScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(RecipientActivity recipientActivity) {
      injectRecipientActivity(recipientActivity);
    }

    /**
     * The activity gets its screen from serviceModule, while CloudSecretPresenterImpl separately
     * receives the validation repository through the component getter.
     */
    @CanIgnoreReturnValue
    public final CloudSecretValidationActivity injectCloudSecretValidationActivity(
        CloudSecretValidationActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, CloudSecretValidationScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(CloudSecretValidationActivity cloudSecretValidationActivity) {
      injectCloudSecretValidationActivity(cloudSecretValidationActivity);
    }

    @CanIgnoreReturnValue
    public final RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, RegisterScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
      injectRegisterActivity(registerActivity);
    }

    @CanIgnoreReturnValue
    public final ContactDirectoryActivity injectContactDirectoryActivity(
        ContactDirectoryActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ContactDirectoryScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ContactDirectoryActivity contactDirectoryActivity) {
      injectContactDirectoryActivity(contactDirectoryActivity);
    }

    /**
     * Only the activity gets a screen. The inject override for RegisterProfilePresenter sets
     * nothing.
     */
    @CanIgnoreReturnValue
    public final RegisterProfileActivity injectRegisterProfileActivity(
        RegisterProfileActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, RegisterProfileScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(RegisterProfileActivity registerProfileActivity) {
      injectRegisterProfileActivity(registerProfileActivity);
    }

    @CanIgnoreReturnValue
    public final RestoreLogsActivity injectRestoreLogsActivity(RestoreLogsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, RestoreLogsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(RestoreLogsActivity restoreLogsActivity) {
      injectRestoreLogsActivity(restoreLogsActivity);
    }

    @CanIgnoreReturnValue
    public final ContactProfileActivity injectContactProfileActivity(
        ContactProfileActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ContactProfileScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ContactProfileActivity contactProfileActivity) {
      injectContactProfileActivity(contactProfileActivity);
    }

    @CanIgnoreReturnValue
    public final SearchActivity injectSearchActivity(SearchActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, SearchScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    /**
     * ContactsScreenProvider also serves NewMessageActivity, so both activities draw their screen
     * object from one provider.
     */
    @CanIgnoreReturnValue
    public final ContactsActivity injectContactsActivity(ContactsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ContactsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ContactsActivity contactsActivity) {
      injectContactsActivity(contactsActivity);
    }

    @CanIgnoreReturnValue
    public final SecuritySettingsActivity injectSecuritySettingsActivity(
        SecuritySettingsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, SecuritySettingsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(SecuritySettingsActivity securitySettingsActivity) {
      injectSecuritySettingsActivity(securitySettingsActivity);
    }

    @CanIgnoreReturnValue
    public final DataSettingsActivity injectDataSettingsActivity(DataSettingsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, DataSettingsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(DataSettingsActivity dataSettingsActivity) {
      injectDataSettingsActivity(dataSettingsActivity);
    }

    @CanIgnoreReturnValue
    public final SelectAvatarActivity injectSelectAvatarActivity(SelectAvatarActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, SelectAvatarScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(SelectAvatarActivity selectAvatarActivity) {
      injectSelectAvatarActivity(selectAvatarActivity);
    }

    @CanIgnoreReturnValue
    public final DelayedMessageEditActivity injectDelayedMessageEditActivity(
        DelayedMessageEditActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, DelayedMessageEditScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(DelayedMessageEditActivity delayedMessageEditActivity) {
      injectDelayedMessageEditActivity(delayedMessageEditActivity);
    }

    @CanIgnoreReturnValue
    public final SelectChatSingleActivity injectSelectChatSingleActivity(
        SelectChatSingleActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, SelectChatSingleScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(SelectChatSingleActivity selectChatSingleActivity) {
      injectSelectChatSingleActivity(selectChatSingleActivity);
    }

    @CanIgnoreReturnValue
    public final DelayedMessagesActivity injectDelayedMessagesActivity(
        DelayedMessagesActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, DelayedMessagesScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(DelayedMessagesActivity delayedMessagesActivity) {
      injectDelayedMessagesActivity(delayedMessagesActivity);
    }

    /**
     * Uses AddToGroupScreenProvider, the same provider AddGroupActivity uses further down.
     */
    @CanIgnoreReturnValue
    public final SelectContactsForAddToGroupActivity injectSelectContactsForAddToGroupActivity(
        SelectContactsForAddToGroupActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, AddToGroupScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(SelectContactsForAddToGroupActivity selectContactsActivity) {
      injectSelectContactsForAddToGroupActivity(selectContactsActivity);
    }

    @CanIgnoreReturnValue
    public final EditStickerPacksActivity injectEditStickerPacksActivity(
        EditStickerPacksActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, EditStickerPacksScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(EditStickerPacksActivity editStickerPacksActivity) {
      injectEditStickerPacksActivity(editStickerPacksActivity);
    }

    @CanIgnoreReturnValue
    public final ShareActivity injectShareActivity(ShareActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ShareScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ShareActivity shareActivity) {
      injectShareActivity(shareActivity);
    }

    @CanIgnoreReturnValue
    public final ExtendedContactsActivity injectExtendedContactsActivity(
        ExtendedContactsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ExtendedContactsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ExtendedContactsActivity extendedContactsActivity) {
      injectExtendedContactsActivity(extendedContactsActivity);
    }

    /**
     * The splash activity gets only its screen. SplashPresenter receives the search engine and
     * data entity through its own injector.
     */
    @CanIgnoreReturnValue
    public final SplashActivity injectSplashActivity(SplashActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, SplashScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    @CanIgnoreReturnValue
    public final ExtraSettingsActivity injectExtraSettingsActivity(ExtraSettingsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ExtraSettingsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(ExtraSettingsActivity extraSettingsActivity) {
      injectExtraSettingsActivity(extraSettingsActivity);
    }

    @CanIgnoreReturnValue
    public final TextEditorActivity injectTextEditorActivity(TextEditorActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, TextEditorScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(TextEditorActivity textEditorActivity) {
      injectTextEditorActivity(textEditorActivity);
    }

    @CanIgnoreReturnValue
    public final TextViewerActivity injectTextViewerActivity(TextViewerActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, TextViewerScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(TextViewerActivity textViewerActivity) {
      injectTextViewerActivity(textViewerActivity);
    }

    @CanIgnoreReturnValue
    public final FiltersActivity injectFiltersActivity(FiltersActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, FiltersScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(FiltersActivity filtersActivity) {
      injectFiltersActivity(filtersActivity);
    }

    @CanIgnoreReturnValue
    public final TrainingMainActivity injectTrainingMainActivity(TrainingMainActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, TrainingMainScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(TrainingMainActivity trainingMainActivity) {
      injectTrainingMainActivity(trainingMainActivity);
    }

    /**
     * The activity's screen comes from serviceModule, while FoldersPresenterImpl is filled
     * separately with chats and the hub folders manager.
     */
    @CanIgnoreReturnValue
    public final FoldersActivity injectFoldersActivity(FoldersActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, FoldersScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(FoldersActivity foldersActivity) {
      injectFoldersActivity(foldersActivity);
    }

    @CanIgnoreReturnValue
    public final BraroNixActivity injectBraroNixActivity(BraroNixActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, BraroNixScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(BraroNixActivity braroNixActivity) {
      injectBraroNixActivity(braroNixActivity);
    }

    @CanIgnoreReturnValue
    public final GalleryActivity injectGalleryActivity(GalleryActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, GalleryScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(GalleryActivity galleryActivity) {
      injectGalleryActivity(galleryActivity);
    }

    @CanIgnoreReturnValue
    public final HubActionActivity injectHubActionActivity(HubActionActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, HubActionScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(HubActionActivity hubActionActivity) {
      injectHubActionActivity(hubActionActivity);
    }

    @CanIgnoreReturnValue
    public final UpdateActivity injectUpdateActivity(UpdateActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, UpdateScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(UpdateActivity updateActivity) {
      injectUpdateActivity(updateActivity);
    }

    @CanIgnoreReturnValue
    public final HubsActivity injectHubsActivity(HubsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, HubsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(HubsActivity hubsActivity) {
      injectHubsActivity(hubsActivity);
    }

    @CanIgnoreReturnValue
    public final VideoconferencesActivity injectVideoconferencesActivity(
        VideoconferencesActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, VideoconferencesScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(VideoconferencesActivity videoconferencesActivity) {
      injectVideoconferencesActivity(videoconferencesActivity);
    }

    @CanIgnoreReturnValue
    public final InvitesActivity injectInvitesActivity(InvitesActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, InvitesScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(InvitesActivity invitesActivity) {
      injectInvitesActivity(invitesActivity);
    }

    /**
     * LockActivity gets only a screen object. The lock presenter and LockManager are injected
     * through their own methods.
     */
    @CanIgnoreReturnValue
    public final LockActivity injectLockActivity(LockActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, LockScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(LockActivity lockActivity) {
      injectLockActivity(lockActivity);
    }

    /**
     * Shares AddToGroupScreenProvider with SelectContactsForAddToGroupActivity instead of having a
     * provider of its own.
     */
    @CanIgnoreReturnValue
    public final AddGroupActivity injectAddGroupActivity(AddGroupActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, AddToGroupScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(AddGroupActivity addGroupActivity) {
      injectAddGroupActivity(addGroupActivity);
    }

    @CanIgnoreReturnValue
    public final AddVideoconferenceActivity injectAddVideoconferenceActivity(
        AddVideoconferenceActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, AddVideoconferenceScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(AddVideoconferenceActivity addVideoconferenceActivity) {
      injectAddVideoconferenceActivity(addVideoconferenceActivity);
    }

    @CanIgnoreReturnValue
    public final MediaActivity injectMediaActivity(MediaActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, MediaScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(MediaActivity mediaActivity) {
      injectMediaActivity(mediaActivity);
    }

    @CanIgnoreReturnValue
    public final AllBackupsActivity injectAllBackupsActivity(AllBackupsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, AllBackupsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(AllBackupsActivity allBackupsActivity) {
      injectAllBackupsActivity(allBackupsActivity);
    }

    @CanIgnoreReturnValue
    public final MessageInformationActivity injectMessageInformationActivity(
        MessageInformationActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, MessageInformationScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(MessageInformationActivity messageInformationActivity) {
      injectMessageInformationActivity(messageInformationActivity);
    }

    @CanIgnoreReturnValue
    public final MessagesSettingsActivity injectMessagesSettingsActivity(
        MessagesSettingsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, MessagesSettingsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(MessagesSettingsActivity messagesSettingsActivity) {
      injectMessagesSettingsActivity(messagesSettingsActivity);
    }

    @CanIgnoreReturnValue
    public final BackupHistoryActivity injectBackupHistoryActivity(BackupHistoryActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, BackupHistoryScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(BackupHistoryActivity backupHistoryActivity) {
      injectBackupHistoryActivity(backupHistoryActivity);
    }

    /**
     * The messaging activity receives a screen, and MessagingFragment and MessagingPresenterImpl
     * are injected separately with their own values.
     */
    @CanIgnoreReturnValue
    public final MessagingActivity injectMessagingActivity(MessagingActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, MessagingScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(MessagingActivity messagingActivity) {
      injectMessagingActivity(messagingActivity);
    }

    @CanIgnoreReturnValue
    public final BackupRestoreActivity injectBackupRestoreActivity(BackupRestoreActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, BackupRestoreScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(BackupRestoreActivity backupRestoreActivity) {
      injectBackupRestoreActivity(backupRestoreActivity);
    }

    @CanIgnoreReturnValue
    public final BackupSettingsActivity injectBackupSettingsActivity(BackupSettingsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, BackupSettingsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(BackupSettingsActivity backupSettingsActivity) {
      injectBackupSettingsActivity(backupSettingsActivity);
    }

    /**
     * Takes ContactsScreenProvider, the same one ContactsActivity uses, not a provider of its own.
     */
    @CanIgnoreReturnValue
    public final NewMessageActivity injectNewMessageActivity(NewMessageActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, ContactsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(NewMessageActivity newMessageActivity) {
      injectNewMessageActivity(newMessageActivity);
    }

    @CanIgnoreReturnValue
    public final NewPasswordActivity injectNewPasswordActivity(NewPasswordActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, NewPasswordScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(NewPasswordActivity newPasswordActivity) {
      injectNewPasswordActivity(newPasswordActivity);
    }

    /**
     * CallActivity receives only a screen. The values a call needs go to CallScreenPresenter
     * through its injector.
     */
    @CanIgnoreReturnValue
    public final CallActivity injectCallActivity(CallActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, CallScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(CallActivity callActivity) {
      injectCallActivity(callActivity);
    }

    @CanIgnoreReturnValue
    public final NotificationSettingsActivity injectNotificationSettingsActivity(
        NotificationSettingsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, NotificationSettingsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(NotificationSettingsActivity notificationSettingsActivity) {
      injectNotificationSettingsActivity(notificationSettingsActivity);
    }

    @CanIgnoreReturnValue
    public final CallHistoryActivity injectCallHistoryActivity(CallHistoryActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, CallHistoryScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(CallHistoryActivity callHistoryActivity) {
      injectCallHistoryActivity(callHistoryActivity);
    }

    @CanIgnoreReturnValue
    public final PinsActivity injectPinsActivity(PinsActivity instance) {
      SimpleActivity_MembersInjector.injectScreen(instance, PinsScreenProvider.get(serviceModule));
      return instance;
    }

    @Override
    public void inject(PinsActivity pinsActivity) {
      injectPinsActivity(pinsActivity);
    }

    /**
     * Fills eight fields: the app service from appModule, the pinner and mentions counter via
     * component getters, four values from receiverModule providers, and the search engine last.
     * Each setter receives an independently fetched value, so reordering the calls changes no
     * value passed.
     */
    @CanIgnoreReturnValue
    public final MessagingFragment injectMessagingFragment(MessagingFragment instance) {
      MessagingFieldSetter.bindFeed(instance, AppServiceProvider.get(appModule));
      MessagingFieldSetter.bindPinner(instance, getMessagePinner());
      MessagingFieldSetter.bindMentionsCounter(instance, getMentionsCounterManager());
      MessagingFieldSetter.bindHandler(instance, ChatsProvider.get(receiverModule));
      MessagingFieldSetter.bindGate(instance, CallsProvider.get(receiverModule));
      MessagingFieldSetter.bindSink(instance, ContactsProvider.get(receiverModule));
      MessagingFieldSetter.bindFilter(instance, MessageSearchProvider.get(receiverModule));
      MessagingFieldSetter.bindTracker(instance, getSearchEngine());
      return instance;
    }

    @Override
    public void inject(MessagingFragment messagingFragment) {
      injectMessagingFragment(messagingFragment);
    }

    /**
     * Three values: inactive recipients and chats from receiverModule, and the app service from
     * appModule.
     */
    @CanIgnoreReturnValue
    public final InactiveRecipientsPresenter injectInactiveRecipientsPresenter(
        InactiveRecipientsPresenter instance) {
      InactiveRecipientsPresenter_MembersInjector.injectInactiveRecipients(instance, InactiveRecipientsProvider.get(receiverModule));
      InactiveRecipientsPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      InactiveRecipientsPresenter_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      return instance;
    }

    @Override
    public void inject(InactiveRecipientsPresenter inactiveRecipientsPresenter) {
      injectInactiveRecipientsPresenter(inactiveRecipientsPresenter);
    }

    /**
     * Empty body, so a RegisterProfilePresenter passes through with no fields set by this
     * component.
     */
    @Override
    public void inject(RegisterProfilePresenter registerProfilePresenter) {
    }

    /**
     * The person presenter gets only the app service from appModule.
     */
    @CanIgnoreReturnValue
    public final PersonPresenter injectPersonPresenter(PersonPresenter instance) {
      PersonPresenter_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      return instance;
    }

    @Override
    public void inject(PersonPresenter personPresenter) {
      injectPersonPresenter(personPresenter);
    }

    /**
     * Receives the same invites-then-contacts pair as RecipientPresenter. Each value comes from a
     * separate provider call.
     */
    @CanIgnoreReturnValue
    public final ProfileAvatarPresenter injectProfileAvatarPresenter(ProfileAvatarPresenter instance) {
      ProfileAvatarPresenter_MembersInjector.injectInvites(instance, InvitesProvider.get(receiverModule));
      ProfileAvatarPresenter_MembersInjector.injectContacts(instance, ContactsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(ProfileAvatarPresenter profileAvatarPresenter) {
      injectProfileAvatarPresenter(profileAvatarPresenter);
    }

    /**
     * Only the app service is set, through ProfilePresenter_MembersInjector.
     */
    @CanIgnoreReturnValue
    public final ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
      ProfilePresenter_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      return instance;
    }

    @Override
    public void inject(ProfilePresenter profilePresenter) {
      injectProfilePresenter(profilePresenter);
    }

    /**
     * Four values through two helper classes: storage and chats via
     * StoragePresenter_MembersInjector, then statistics and the media manager via
     * MediaManagerSetters.
     */
    @CanIgnoreReturnValue
    public final CleanupPresenter injectCleanupPresenter(CleanupPresenter instance) {
      StoragePresenter_MembersInjector.injectStorage(instance, StorageProvider.get(receiverModule));
      StoragePresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      MediaManagerSetters.setStatisticsManager(instance, StatisticsProvider.get(receiverModule));
      MediaManagerSetters.setMediaManager(instance, MediaManagerProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(CleanupPresenter cleanupPresenter) {
      injectCleanupPresenter(cleanupPresenter);
    }

    /**
     * Nothing is set on CloudBackupEmailPresenter here.
     */
    @Override
    public void inject(CloudBackupEmailPresenter cloudBackupEmailPresenter) {
    }

    /**
     * Invites first, then contacts, both from receiverModule.
     */
    @CanIgnoreReturnValue
    public final RecipientPresenter injectRecipientPresenter(RecipientPresenter instance) {
      RecipientPresenter_MembersInjector.injectInvites(instance, InvitesProvider.get(receiverModule));
      RecipientPresenter_MembersInjector.injectContacts(instance, ContactsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(RecipientPresenter recipientPresenter) {
      injectRecipientPresenter(recipientPresenter);
    }

    /**
     * The validation repository comes from the component getter, which combines receiverModule
     * with the core. The secret comes straight from CloudSecretProvider.
     */
    @CanIgnoreReturnValue
    public final CloudSecretPresenterImpl injectCloudSecretPresenterImpl(
        CloudSecretPresenterImpl instance) {
      CloudSecretPresenterImpl_MembersInjector.injectCloudSecretValidationRepository(instance, getCloudSecretValidationRepository());
      CloudSecretPresenterImpl_MembersInjector.injectCloudSecret(instance, CloudSecretProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(CloudSecretPresenterImpl cloudSecretPresenterImpl) {
      injectCloudSecretPresenterImpl(cloudSecretPresenterImpl);
    }

    /**
     * The single field comes from ContactDirectoryProvider over receiverModule.
     */
    @CanIgnoreReturnValue
    public final ContactDirectoryPresenter injectContactDirectoryPresenter(
        ContactDirectoryPresenter instance) {
      ContactDirectoryPresenter_MembersInjector.injectContactDirectory(instance, ContactDirectoryProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(ContactDirectoryPresenter contactDirectoryPresenter) {
      injectContactDirectoryPresenter(contactDirectoryPresenter);
    }

    /**
     * Contacts and chats, both from receiverModule.
     */
    @CanIgnoreReturnValue
    public final ContactPresenter injectContactPresenter(ContactPresenter instance) {
      ContactPresenter_MembersInjector.injectContacts(instance, ContactsProvider.get(receiverModule));
      ContactPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(ContactPresenter contactPresenter) {
      injectContactPresenter(contactPresenter);
    }

    /**
     * This is the ChatSearchPresenter imported by simple name. The other ChatSearchPresenter type
     * is written fully qualified further down.
     */
    @CanIgnoreReturnValue
    public final ChatSearchPresenter injectChatSearchPresenter(ChatSearchPresenter instance) {
      ChatSearchPresenter_MembersInjector.injectMessageSearch(instance, MessageSearchProvider.get(receiverModule));
      ChatSearchPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(ChatSearchPresenter chatSearchPresenter) {
      injectChatSearchPresenter(chatSearchPresenter);
    }

    /**
     * The owner comes from SettingsProvider and the ref from SecurityProvider, both over
     * receiverModule.
     */
    @CanIgnoreReturnValue
    public final SecuritySettingsPresenter injectSecuritySettingsPresenter(
        SecuritySettingsPresenter instance) {
      RecordSetter.setRecordOwner(instance, SettingsProvider.get(receiverModule));
      RecordSetter.setRecordRef(instance, SecurityProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(SecuritySettingsPresenter securitySettingsPresenter) {
      injectSecuritySettingsPresenter(securitySettingsPresenter);
    }

    /**
     * No fields are set on PinnedPresenter.
     */
    @Override
    public void inject(PinnedPresenter pinnedPresenter) {
    }

    /**
     * Settings goes in as the sink and statistics as the second field. StatisticsProvider is also
     * used by the cleanup and videoconferences injectors.
     */
    @CanIgnoreReturnValue
    public final StorageSettingsPresenterImpl injectStorageSettingsPresenterImpl(
        StorageSettingsPresenterImpl instance) {
      StatisticsFieldSetter.bindSink(instance, SettingsProvider.get(receiverModule));
      StatisticsFieldSetter.bindStatistics(instance, StatisticsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(StorageSettingsPresenterImpl storageSettingsPresenterImpl) {
      injectStorageSettingsPresenterImpl(storageSettingsPresenterImpl);
    }

    /**
     * Takes the sa.prirorel ProfilePresenter, fully qualified because ProfilePresenter already
     * names the imported type. It is filled through SelectAvatarPresenter_MembersInjector with the
     * app service.
     */
    @CanIgnoreReturnValue
    public final sa.prirorel.ProfilePresenter injectSelectAvatarPresenter(sa.prirorel.ProfilePresenter instance) {
      SelectAvatarPresenter_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      return instance;
    }

    @Override
    public void inject(sa.prirorel.ProfilePresenter selectAvatarPresenter) {
      injectSelectAvatarPresenter(selectAvatarPresenter);
    }

    /**
     * Three values from receiverModule: the message editor, delayed messages and chats.
     */
    @CanIgnoreReturnValue
    public final DelayedMessageEditPresenter injectDelayedMessageEditPresenter(
        DelayedMessageEditPresenter instance) {
      DelayedMessageEditPresenter_MembersInjector.injectMessageEditor(instance, MessageEditorProvider.get(receiverModule));
      DelayedMessageEditPresenter_MembersInjector.injectDelayedMessages(instance, DelayedMessagesProvider.get(receiverModule));
      DelayedMessageEditPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(DelayedMessageEditPresenter delayedMessageEditPresenter) {
      injectDelayedMessageEditPresenter(delayedMessageEditPresenter);
    }

    /**
     * Chats is the only field set.
     */
    @CanIgnoreReturnValue
    public final ChatFilterPresenter injectChatFilterPresenter(ChatFilterPresenter instance) {
      ChatFilterPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(ChatFilterPresenter chatFilterPresenter) {
      injectChatFilterPresenter(chatFilterPresenter);
    }

    /**
     * DelayedMessagesProvider is shared with the edit presenter above. Each injection makes its
     * own provider call.
     */
    @CanIgnoreReturnValue
    public final DelayedMessagesPresenter injectDelayedMessagesPresenter(
        DelayedMessagesPresenter instance) {
      DelayedMessagesPresenter_MembersInjector.injectDelayedMessages(instance, DelayedMessagesProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(DelayedMessagesPresenter delayedMessagesPresenter) {
      injectDelayedMessagesPresenter(delayedMessagesPresenter);
    }

    /**
     * Settings from the provider, and the sticker pack manager through the component getter that
     * also reads the core.
     */
    @CanIgnoreReturnValue
    public final StickerPacksPresenter injectStickerPacksPresenter(StickerPacksPresenter instance) {
      StickerPacksPresenter_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      StickerPacksPresenter_MembersInjector.injectStickerPackManager(instance, getStickerPackManager());
      return instance;
    }

    @Override
    public void inject(StickerPacksPresenter stickerPacksPresenter) {
      injectStickerPacksPresenter(stickerPacksPresenter);
    }

    /**
     * Chats, then the app service from appModule, then hubs.
     */
    @CanIgnoreReturnValue
    public final HubFoldersPresenter injectHubFoldersPresenter(HubFoldersPresenter instance) {
      HubFoldersPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      HubFoldersPresenter_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      HubFoldersPresenter_MembersInjector.injectHubs(instance, HubsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(HubFoldersPresenter hubFoldersPresenter) {
      injectHubFoldersPresenter(hubFoldersPresenter);
    }

    /**
     * This is the imported ContactsPresenterImpl. A different ContactsPresenterImpl from another
     * package has an empty overload near the end.
     */
    @CanIgnoreReturnValue
    public final ContactsPresenterImpl injectContactsPresenterImpl(ContactsPresenterImpl instance) {
      ContactsPresenterImpl_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      ContactsPresenterImpl_MembersInjector.injectContacts(instance, ContactsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(ContactsPresenterImpl contactsPresenterImpl) {
      injectContactsPresenterImpl(contactsPresenterImpl);
    }

    /**
     * The search engine via the component getter and the data entity from receiverModule.
     */
    @CanIgnoreReturnValue
    public final SplashPresenter injectSplashPresenter(SplashPresenter instance) {
      SplashPresenter_MembersInjector.injectSearchEngine(instance, getSearchEngine());
      SplashPresenter_MembersInjector.injectDataEntity(instance, DataEntityProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(SplashPresenter splashPresenter) {
      injectSplashPresenter(splashPresenter);
    }

    /**
     * The single source value is the settings object.
     */
    @CanIgnoreReturnValue
    public final PushSettingsPresenter injectPushSettingsPresenter(PushSettingsPresenter instance) {
      RequestBinder.assignSource(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(PushSettingsPresenter pushSettingsPresenter) {
      injectPushSettingsPresenter(pushSettingsPresenter);
    }

    /**
     * The handler field receives the chats value from receiverModule.
     */
    @CanIgnoreReturnValue
    public final TextEditorPresenter injectTextEditorPresenter(TextEditorPresenter instance) {
      HandlerBinder.setHandler(instance, ChatsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(TextEditorPresenter textEditorPresenter) {
      injectTextEditorPresenter(textEditorPresenter);
    }

    /**
     * The inject overload is declared for exactly the ContactsModel and FilterContactView type
     * arguments. Contacts become the source, the app service the filter, and hubs the callback.
     */
    @CanIgnoreReturnValue
    public final FilterContactPresenterImpl<ContactsModel, FilterContactView> injectFilterContactPresenterImpl(
        FilterContactPresenterImpl<ContactsModel, FilterContactView> instance) {
      ContactsBinder.bindSource(instance, ContactsProvider.get(receiverModule));
      ContactsBinder.bindFilter(instance, AppServiceProvider.get(appModule));
      ContactsBinder.bindCallback(instance, HubsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(FilterContactPresenterImpl<ContactsModel, FilterContactView> filterContactPresenterImpl) {
      injectFilterContactPresenterImpl(filterContactPresenterImpl);
    }

    /**
     * Chats and contacts, in that order, both from receiverModule.
     */
    @CanIgnoreReturnValue
    public final TextViewerPresenter injectTextViewerPresenter(TextViewerPresenter instance) {
      TextViewerPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      TextViewerPresenter_MembersInjector.injectContacts(instance, ContactsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(TextViewerPresenter textViewerPresenter) {
      injectTextViewerPresenter(textViewerPresenter);
    }

    /**
     * Fully qualified because ChatSearchPresenter already names the imported type. This one is
     * filled through FiltersPresenter_MembersInjector with chats only.
     */
    @CanIgnoreReturnValue
    public final app.chatsearch.ChatSearchPresenter injectFiltersPresenter(app.chatsearch.ChatSearchPresenter instance) {
      FiltersPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(app.chatsearch.ChatSearchPresenter filtersPresenter) {
      injectFiltersPresenter(filtersPresenter);
    }

    /**
     * Settings is the only value.
     */
    @CanIgnoreReturnValue
    public final SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
      SettingsPresenter_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(SettingsPresenter settingsPresenter) {
      injectSettingsPresenter(settingsPresenter);
    }

    /**
     * ChooserDirectoryPresenter receives nothing from this component.
     */
    @Override
    public void inject(ChooserDirectoryPresenter chooserDirectoryPresenter) {
    }

    /**
     * Chats from receiverModule plus the hub folders manager getter, which builds it from
     * receiverModule and the core.
     */
    @CanIgnoreReturnValue
    public final FoldersPresenterImpl injectFoldersPresenterImpl(FoldersPresenterImpl instance) {
      FoldersPresenterImpl_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      FoldersPresenterImpl_MembersInjector.injectHubFoldersManager(instance, getHubFoldersManager());
      return instance;
    }

    @Override
    public void inject(FoldersPresenterImpl foldersPresenterImpl) {
      injectFoldersPresenterImpl(foldersPresenterImpl);
    }

    /**
     * The app service, the search engine and the hub folders manager. The last two each trigger
     * their own CoreProvider lookup inside the getters.
     */
    @CanIgnoreReturnValue
    public final HubPresenterImpl injectHubPresenterImpl(HubPresenterImpl instance) {
      HubPresenterImpl_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      HubPresenterImpl_MembersInjector.injectSearchEngine(instance, getSearchEngine());
      HubPresenterImpl_MembersInjector.injectHubFoldersManager(instance, getHubFoldersManager());
      return instance;
    }

    @Override
    public void inject(HubPresenterImpl hubPresenterImpl) {
      injectHubPresenterImpl(hubPresenterImpl);
    }

    /**
     * Both the core and the app service come from appModule, and the data entity and settings from
     * receiverModule.
     */
    @CanIgnoreReturnValue
    public final UpdatePresenter injectUpdatePresenter(UpdatePresenter instance) {
      UpdatePresenter_MembersInjector.injectCore(instance, CoreProvider.get(appModule));
      UpdatePresenter_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      UpdatePresenter_MembersInjector.injectDataEntity(instance, DataEntityProvider.get(receiverModule));
      UpdatePresenter_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(UpdatePresenter updatePresenter) {
      injectUpdatePresenter(updatePresenter);
    }

    /**
     * Ten values, the widest injection here: two from appModule, two via component getters and six
     * from receiverModule providers. CoreProvider.get runs three times per injection, once
     * directly and once inside each of the two getters.
     */
    @CanIgnoreReturnValue
    public final ChatListPresenter injectChatListPresenter(ChatListPresenter instance) {
      ChatListPresenter_MembersInjector.injectAppService(instance, AppServiceProvider.get(appModule));
      ChatListPresenter_MembersInjector.injectCore(instance, CoreProvider.get(appModule));
      ChatListPresenter_MembersInjector.injectContacts(instance, ContactsProvider.get(receiverModule));
      ChatListPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      ChatListPresenter_MembersInjector.injectDataEntity(instance, DataEntityProvider.get(receiverModule));
      ChatListPresenter_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      ChatListPresenter_MembersInjector.injectInviteLinks(instance, InviteLinksProvider.get(receiverModule));
      ChatListPresenter_MembersInjector.injectCloudSecretValidationRepository(instance, getCloudSecretValidationRepository());
      ChatListPresenter_MembersInjector.injectSearchEngine(instance, getSearchEngine());
      ChatListPresenter_MembersInjector.injectVideoconferences(instance, VideoconferencesProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(ChatListPresenter chatListPresenter) {
      injectChatListPresenter(chatListPresenter);
    }

    /**
     * Despite the method and parameter names, the type filled is VideoconferencesPresenterImpl. It
     * gets chats, videoconferences, statistics and the search engine.
     */
    @CanIgnoreReturnValue
    public final VideoconferencesPresenterImpl injectVideoconferenceView(VideoconferencesPresenterImpl instance) {
      VideoconferenceView_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      VideoconferenceView_MembersInjector.injectVideoconferences(instance, VideoconferencesProvider.get(receiverModule));
      VideoconferenceView_MembersInjector.injectStatistics(instance, StatisticsProvider.get(receiverModule));
      VideoconferenceView_MembersInjector.injectSearchEngine(instance, getSearchEngine());
      return instance;
    }

    @Override
    public void inject(VideoconferencesPresenterImpl videoconferenceView) {
      injectVideoconferenceView(videoconferenceView);
    }

    /**
     * Four receiverModule values: invite links, contacts, invites and chats.
     */
    @CanIgnoreReturnValue
    public final InvitesPresenter injectInvitesPresenter(InvitesPresenter instance) {
      InvitesPresenter_MembersInjector.injectInviteLinks(instance, InviteLinksProvider.get(receiverModule));
      InvitesPresenter_MembersInjector.injectContacts(instance, ContactsProvider.get(receiverModule));
      InvitesPresenter_MembersInjector.injectInvites(instance, InvitesProvider.get(receiverModule));
      InvitesPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(InvitesPresenter invitesPresenter) {
      injectInvitesPresenter(invitesPresenter);
    }

    /**
     * LockManager gets settings only.
     */
    @CanIgnoreReturnValue
    public final LockManager injectLockManager(LockManager instance) {
      LockManager_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(LockManager lockManager) {
      injectLockManager(lockManager);
    }

    /**
     * Fills a LockPresenterImpl with the context from appModule and settings as the controller. No
     * other injector here uses ContextProvider.
     */
    @CanIgnoreReturnValue
    public final LockPresenterImpl injectLockActivityBinder(LockPresenterImpl instance) {
      LockActivityBinder.setContext(instance, ContextProvider.get(appModule));
      LockActivityBinder.setController(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(LockPresenterImpl lockActivityBinder) {
      injectLockActivityBinder(lockActivityBinder);
    }

    /**
     * The search engine via the getter and contacts from receiverModule.
     */
    @CanIgnoreReturnValue
    public final VideoconferencePresenter injectVideoconferencePresenter(
        VideoconferencePresenter instance) {
      VideoconferencePresenter_MembersInjector.injectSearchEngine(instance, getSearchEngine());
      VideoconferencePresenter_MembersInjector.injectContacts(instance, ContactsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(VideoconferencePresenter videoconferencePresenter) {
      injectVideoconferencePresenter(videoconferencePresenter);
    }

    /**
     * Typed as BackupListPresenter but filled through BackupService_MembersInjector. This is the
     * only caller of getCloudBackupManager.
     */
    @CanIgnoreReturnValue
    public final BackupListPresenter injectBackupService(BackupListPresenter instance) {
      BackupService_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      BackupService_MembersInjector.injectBackupStorage(instance, BackupStorageProvider.get(receiverModule));
      BackupService_MembersInjector.injectCloudBackupManager(instance, getCloudBackupManager());
      return instance;
    }

    @Override
    public void inject(BackupListPresenter backupService) {
      injectBackupService(backupService);
    }

    /**
     * Chats is the only field set.
     */
    @CanIgnoreReturnValue
    public final MessageInfoPresenter injectMessageInfoPresenter(MessageInfoPresenter instance) {
      MessageInfoPresenter_MembersInjector.injectChats(instance, ChatsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(MessageInfoPresenter messageInfoPresenter) {
      injectMessageInfoPresenter(messageInfoPresenter);
    }

    /**
     * Settings only.
     */
    @CanIgnoreReturnValue
    public final MediaSettingsPresenter injectMediaSettingsPresenter(MediaSettingsPresenter instance) {
      MediaSettingsPresenter_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(MediaSettingsPresenter mediaSettingsPresenter) {
      injectMediaSettingsPresenter(mediaSettingsPresenter);
    }

    /**
     * FieldSetter sets the source to the settings value.
     */
    @CanIgnoreReturnValue
    public final BackupHistoryPresenter injectBackupHistoryPresenter(BackupHistoryPresenter instance) {
      FieldSetter.setSource(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(BackupHistoryPresenter backupHistoryPresenter) {
      injectBackupHistoryPresenter(backupHistoryPresenter);
    }

    /**
     * No fields are set on SecretPresenter.
     */
    @Override
    public void inject(SecretPresenter newPasswordPresenter) {
    }

    /**
     * A different ContactsPresenterImpl from the imported one. This overload sets nothing.
     */
    @Override
    public void inject(sa.solrilin.ContactsPresenterImpl newMessagePresenter) {
    }

    /**
     * The imported BackupPresenter gets settings. The fully qualified BackupPresenter below is a
     * separate type with an empty overload.
     */
    @CanIgnoreReturnValue
    public final BackupPresenter injectBackupPresenter(BackupPresenter instance) {
      BackupPresenter_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(BackupPresenter backupPresenter) {
      injectBackupPresenter(backupPresenter);
    }

    /**
     * Settings only.
     */
    @CanIgnoreReturnValue
    public final ChannelSettingsPresenter injectChannelSettingsPresenter(
        ChannelSettingsPresenter instance) {
      ChannelSettingsPresenter_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      return instance;
    }

    @Override
    public void inject(ChannelSettingsPresenter channelSettingsPresenter) {
      injectChannelSettingsPresenter(channelSettingsPresenter);
    }

    /**
     * Fully qualified to keep it apart from the imported BackupPresenter. No fields are set.
     */
    @Override
    public void inject(sa.xe.BackupPresenter backupRestorePresenter) {
    }

    /**
     * Five values: calls, call session and settings from receiverModule, then the voice code
     * manager and search engine through getters that each read the core again.
     */
    @CanIgnoreReturnValue
    public final CallScreenPresenter injectCallScreenPresenter(CallScreenPresenter instance) {
      CallScreenPresenter_MembersInjector.injectCalls(instance, CallsProvider.get(receiverModule));
      CallScreenPresenter_MembersInjector.injectCallSession(instance, CallSessionProvider.get(receiverModule));
      CallScreenPresenter_MembersInjector.injectSettings(instance, SettingsProvider.get(receiverModule));
      CallScreenPresenter_MembersInjector.injectVoiceCodeManager(instance, getVoiceCodeManager());
      CallScreenPresenter_MembersInjector.injectSearchEngine(instance, getSearchEngine());
      return instance;
    }

    @Override
    public void inject(CallScreenPresenter callScreenPresenter) {
      injectCallScreenPresenter(callScreenPresenter);
    }

    /**
     * Unlike the other helpers, this calls setters on the instance itself rather than through a
     * helper class, so those setters must stay reachable from this package.
     */
    @CanIgnoreReturnValue
    public final MessagingPresenterImpl injectMessagingPresenterImpl(MessagingPresenterImpl instance) {
      // The app service comes from appModule, the pinner through the component getter.
      instance.setProfile(AppServiceProvider.get(appModule));
      instance.setMessagePinner(getMessagePinner());
      return instance;
    }

    /**
     * Forwards to the helper, and the returned instance is dropped.
     */
    @Override
    public void inject(MessagingPresenterImpl messagingPresenterImpl) {
      injectMessagingPresenterImpl(messagingPresenterImpl);
    }

    /**
     * Nothing is set on these two presenters. The methods only fulfil the component interface.
     */
    @Override
    public void inject(MessageListPresenter messageListPresenter) {
    }

    @Override
    public void inject(ChatMessagePresenter chatMessagePresenter) {
    }
  }
}
