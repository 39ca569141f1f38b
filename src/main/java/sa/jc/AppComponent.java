package sa.jc;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.core.generated.ContactsSharingManager;
import com.app.core.generated.EditManager;
import com.app.core.generated.FormattingManager;
import com.app.core.generated.ForwardManager;
import com.app.core.generated.AnswerManager;
import com.app.core.generated.BackupManager;
import com.app.core.generated.ConferenceManager;
import com.app.core.generated.ConferenceUpdateMessageManager;
import com.app.core.generated.DraftManager;
import com.app.core.generated.Connection;
import com.app.core.generated.HubFoldersManager;
import com.app.core.generated.IApiSession;
import com.app.core.generated.ICallManager;
import com.app.core.generated.ICloudBackupManager;
import com.app.core.generated.IKeyValueRepository;
import com.app.core.generated.InactiveRecipientsManager;
import com.app.core.generated.JCore;
import com.app.core.generated.MediaManager;
import com.app.core.generated.MentionsCounterManager;
import com.app.core.generated.MessagePinner;
import com.app.core.generated.MessageStatusManager;
import com.app.core.generated.OnChangedSlot;
import com.app.core.generated.OnCoreStartStageSlot;
import com.app.core.generated.RecipientsNotifier;
import com.app.core.generated.StatisticsManager;
import com.app.core.generated.StickerPackManager;
import com.app.core.generated.UnreadMessagesManager;
import com.app.core.generated.UserProfile;
import com.app.core.generated.VoiceCodeManager;
import com.app.core.generated.WorkspacesManager;
import com.t1.android.utils.log.LLog;

import common.settings.PreferenceStore;
import sa.priritec.InvitesController;
import sa.ralmeno.SearchRepository;
import sa.selnedor.CoreBootstrap;

/**
 * The app's face of the native core: connect builds the core through the bootstrap, initialize
 * opens the user profile and the settings; the managers are read from the core once and kept.
 * getMessaging and getMessageTools hand back this facade, which carries their managers.
 */
public class AppComponent {
    public final CoreBootstrap bootstrap;
    private JCore nativeCore;
    private UserProfile userProfile;
    public final PreferenceStore preferences = new PreferenceStore();
    public final HubSettings hubSettings = new HubSettings(preferences);
    public final SyncService syncService = new SyncService();
    private SearchRepository searchEngine;
    private InvitesController invitesManager;
    private IKeyValueRepository linkPreviews;
    /**
     * Set while a backup or restore runs; backup actions started meanwhile are dropped.
     */
    public volatile boolean isBusy;
    public volatile boolean requestsSuspended;

    public AppComponent(CoreBootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    /**
     * Builds the core; the stage slot hears each start stage (upgrades, vacuum, end).
     */
    public boolean connect(OnCoreStartStageSlot stageSlot) {
        nativeCore = bootstrap.createCore(stageSlot);
        if (nativeCore == null) {
            LLog.e("AppComponent: core wasn't created");
            return false;
        }
        return true;
    }

    /**
     * Opens the user profile and binds the settings to the core's key-value store.
     */
    public boolean initialize() {
        if (nativeCore == null) {
            return false;
        }
        userProfile = nativeCore.get_user_profile();
        if (userProfile == null) {
            LLog.e("AppComponent: no user profile");
            return false;
        }
        preferences.init(nativeCore.get_key_value_repository());
        return true;
    }

    /**
     * The settings, bound to the core's store first if initialize has not run yet.
     */
    public PreferenceStore ensureCreated() {
        if (userProfile == null) {
            initialize();
        }
        return preferences;
    }

    public JCore getNativeCore() {
        return nativeCore;
    }

    public JCore getCoreApi() {
        return nativeCore;
    }

    public UserProfile getUserProfile() {
        if (userProfile == null && nativeCore != null) {
            userProfile = nativeCore.get_user_profile();
        }
        return userProfile;
    }

    public IApiSession getApiSession() {
        return nativeCore.get_api_session();
    }

    public PreferenceStore getPreferences() {
        return preferences;
    }

    public PreferenceStore getSettingsManager() {
        return preferences;
    }

    public PreferenceStore getSettings() {
        return preferences;
    }

    /**
     * The call manager of the profile (SIP calls and conferences).
     */
    public ICallManager getSipClient() {
        return getUserProfile().get_sip();
    }

    /**
     * Stored messages are read again after each successful login, so the reload listener hears it.
     */
    public Connection bindReloadSlot(OnChangedSlot slot) {
        return getApiSession().bind_on_login_successful_slot(slot);
    }

    /**
     * SQL profiling of the core is a test-build switch, kept in the settings like the echo mode.
     */
    public boolean isSqlProfileEnabled() {
        return !sa.beldelix.AppConfig.isProd() && Boolean.TRUE.equals(preferences.getBooleanValue("pref_sql_profile"));
    }

    public boolean isRequestsSuspended() {
        return requestsSuspended;
    }

    public void setRequestsSuspended(boolean suspended) {
        requestsSuspended = suspended;
        getApiSession().suspend_requests_and_responses(suspended);
    }

    public boolean isBusy() {
        return isBusy;
    }

    /**
     * The channel stays open in the background while a backup or restore runs.
     */
    public boolean isKeepAlive() {
        return isBusy;
    }

    public boolean isSessionActive() {
        return nativeCore != null && userProfile != null
                && getApiSession().get_session_state() == com.app.core.generated.SessionState.Running;
    }

    /**
     * Around a profile rebuilt from a restore: nothing else may start a backup meanwhile, and the
     * chat lists are read again afterwards.
     */
    public void beforeProfileInit() {
        isBusy = true;
    }

    public void afterProfileInit() {
        isBusy = false;
        sa.lordadex.EventPoster.postChatsReloaded();
    }

    /**
     * A backup or restore is running.
     */
    public boolean getProcessing() {
        return isBusy;
    }

    public boolean isBackupInProgress() {
        return isBusy;
    }

    public AppComponent getBackupState() {
        return this;
    }

    public void setBackupInProgress(boolean inProgress) {
        isBusy = inProgress;
    }

    /**
     * Before the profile is rebuilt from a restore: the old session's channel closes and its
     * profile handle goes, so initialize reads the restored one.
     */
    public void resetSession() {
        beforeProfileInit();
        getApiSession().close_channel();
        userProfile = null;
    }

    /**
     * After the restored profile is open: the session runs again and the chat lists are re-read.
     */
    public void restartSession() {
        getApiSession().awake();
        afterProfileInit();
    }

    /**
     * The restore of this file goes into the backup history.
     */
    public void applyRestoredBackup(String backupPath) {
        preferences.addBackupHistory(backupPath, false);
    }

    /**
     * The settings of the open profile.
     */
    public PreferenceStore getProfile() {
        return preferences;
    }

    public PreferenceStore settings() {
        return preferences;
    }

    /**
     * Stops the native core (the app is being halted).
     */
    public void shutdown() {
        if (nativeCore != null) {
            nativeCore.shutdown();
        }
    }

    public HubFoldersManager getRootConfig() {
        return getFoldersManager();
    }

    public HubFoldersManager getConnection() {
        return getFoldersManager();
    }

    public HubFoldersManager getHubStore() {
        return getFoldersManager();
    }

    public StickerPackManager getDataHub() {
        return getStickerPackManager();
    }

    public MessageStatusManager getStatusRepository() {
        return getMessageStatusManager();
    }

    /**
     * -1 when the file can't be read as a backup (the core finds no backup header with its
     * expiration date), 0 when the app's storage has room to restore it, otherwise the bytes still
     * missing (a restore needs about the backup's own size).
     */
    public int validateBackupFile(String backupFilePath) {
        java.io.File file = new java.io.File(backupFilePath);
        if (!file.isFile() || !file.canRead() || file.length() == 0) {
            return -1;
        }
        com.app.core.generated.BackupOptions options = new com.app.core.generated.BackupOptions();
        options.set_filename(backupFilePath);
        if (getBackupManager().getBackupExpirationDate(options) == 0) {
            return -1;
        }
        long missing = file.length() - com.t1.android.App.getInstance().getFilesDir().getUsableSpace();
        return missing > 0 ? (int) Math.min(missing, Integer.MAX_VALUE) : 0;
    }

    /**
     * The core is up and waits for a session to start (a registration or a restore): the splash
     * keeps its enter screen. A registered user's running session is not this state.
     */
    public boolean isStarted() {
        return nativeCore != null && !isSessionActive();
    }

    public boolean isLoggedIn() {
        return isSessionActive();
    }

    /**
     * The system restricts the app's background data.
     */
    public boolean isRestricted() {
        shared.core.NetworkMonitor.updateRestrictedState();
        return shared.core.NetworkMonitor.isRestricted();
    }

    public IKeyValueRepository getRootComponent() {
        return getLinkPreviewKeyValueRepository();
    }

    public IKeyValueRepository linkPreviews() {
        return getLinkPreviewKeyValueRepository();
    }

    public IKeyValueRepository getLinkManager() {
        return getLinkPreviewKeyValueRepository();
    }

    public IKeyValueRepository keyValueRepository() {
        return getLinkPreviewKeyValueRepository();
    }

    public PreferenceStore getPreferenceStore() {
        return preferences;
    }

    public PreferenceStore preferenceStore() {
        return preferences;
    }

    /**
     * Whether connections go through the proxy, kept in the preference store.
     */
    public ProxyPreferences proxyPreferences() {
        return new ProxyPreferences(preferences);
    }

    public static final class ProxyPreferences {
        private final PreferenceStore store;

        ProxyPreferences(PreferenceStore store) {
            this.store = store;
        }

        /**
         * Off until it has been switched on.
         */
        public boolean is_proxy_on() {
            return Boolean.TRUE.equals(store.getBooleanValue("PROXY_ON"));
        }

        public void proxy_on(boolean on) {
            store.setBooleanValue("PROXY_ON", on);
        }
    }

    public PreferenceStore getHubEvents() {
        return preferences;
    }

    public Pins getPinManager() {
        return new Pins(getMessagePinner());
    }

    public Pins getMessageDao() {
        return getPinManager();
    }

    public Pins getMessageStore() {
        return getPinManager();
    }

    public Pins getMessageRepository() {
        return getPinManager();
    }

    /**
     * Pinned messages of the core's message pinner, in the app's names.
     */
    public static class Pins {
        public final MessagePinner pinner;

        public Pins(MessagePinner pinner) {
            this.pinner = pinner;
        }

        public boolean isPinned(com.app.core.generated.Message message) {
            return pinner.is_pinned(message);
        }

        public void pin(com.app.core.generated.Message message) {
            pinner.pin(message);
        }

        public void unpin(com.app.core.generated.Message message) {
            pinner.unpin(message);
        }

        /** Who pinned message; null when the core does not know. */
        public com.app.core.generated.Recipient getAuthor(com.app.core.generated.Message message) {
            return pinner.get_pin_author(message);
        }

        public com.app.core.generated.VectorMessages getPinned(com.app.core.generated.Hub hub) {
            return pinner.get_pinned(hub);
        }
    }

    public SyncService getSyncService() {
        return syncService;
    }

    public HubSettings getHubSettings() {
        return hubSettings;
    }

    public JCore getCore() {
        return nativeCore;
    }

    public AppComponent getDrafts() {
        return this;
    }

    public DraftManager getDraftManager() {
        return nativeCore.get_draft_manager();
    }

    public AppComponent getCounters() {
        return this;
    }

    public StickerPackManager getRepository() {
        return getStickerPackManager();
    }

    public AppComponent getMessaging() {
        return this;
    }

    public AppComponent getMessageTools() {
        return this;
    }

    public AppComponent getComponent() {
        return this;
    }

    public UnreadMessagesManager getUnreadMessagesManager() {
        return nativeCore.get_unread_messages_manager();
    }

    /**
     * Unread messages over all hubs of the profile (the launcher badge).
     */
    public long getUnreadCount() {
        UnreadMessagesManager unread = getUnreadMessagesManager();
        long count = 0;
        for (com.app.core.generated.Hub hub : getUserProfile().get_hubs()) {
            count += unread.get_unread_count(hub);
        }
        return count;
    }

    public AnswerManager getAnswerManager() {
        return nativeCore.get_answer_manager();
    }

    public MessagePinner getMessagePinner() {
        return nativeCore.get_message_pinner();
    }

    public ConferenceManager getConferences() {
        return nativeCore.get_conference_manager();
    }

    public ConferenceManager getConferenceManager() {
        return nativeCore.get_conference_manager();
    }

    public ConferenceUpdateMessageManager getConferenceUpdateMessageManager() {
        return nativeCore.get_conference_update_message_manager();
    }

    public RecipientsNotifier getRecipientsNotifier() {
        return nativeCore.get_recipients_notifier();
    }

    public MentionsCounterManager getMentions() {
        return nativeCore.get_mentions_counter_manager();
    }

    public MentionsCounterManager getMentionsCounterManager() {
        return nativeCore.get_mentions_counter_manager();
    }

    public WorkspacesManager getWorkspaces() {
        return nativeCore.get_workspaces_manager();
    }

    public WorkspacesManager getWorkspacesManager() {
        return nativeCore.get_workspaces_manager();
    }

    public VoiceCodeManager getVoiceCodeManager() {
        return nativeCore.get_voice_code_manager();
    }

    public BackupManager getBackupManager() {
        // The core keeps one backup state for the process, so the handle owns no native object.
        return new BackupManager(0, false);
    }

    /**
     * Supplementary content the core fetches (manual, training stories).
     */
    public com.app.core.generated.IContentApi contentApi() {
        return nativeCore.get_content_api();
    }

    public int getCoreVersionMajor() {
        return nativeCore.getCoreVersionMajor();
    }

    public int getCoreVersionMinor() {
        return nativeCore.getCoreVersionMinor();
    }

    public int getCoreVersionPatch() {
        return nativeCore.getCoreVersionPatch();
    }

    public ICloudBackupManager getCloudBackupManager() {
        return nativeCore.get_cloud_backup_manager();
    }

    public HubFoldersManager getFoldersManager() {
        return nativeCore.get_hub_folders_manager();
    }

    public StickerPackManager getStickerPackManager() {
        return nativeCore.get_sticker_pack_manager();
    }

    public MediaManager getMediaManager() {
        return nativeCore.get_media_manager();
    }

    public MessageStatusManager getMessageStatusManager() {
        return nativeCore.get_message_status_manager();
    }

    public ForwardManager getForwardManager() {
        return nativeCore.get_forward_manager();
    }

    public EditManager getEditManager() {
        return nativeCore.get_edit_manager();
    }

    public FormattingManager getFormattingManager() {
        return nativeCore.get_formatting_manager();
    }

    public ContactsSharingManager getSharing() {
        return nativeCore.get_contacts_sharing_manager();
    }

    public StatisticsManager getStatisticsManager() {
        return nativeCore.get_statistics_manager();
    }

    public InactiveRecipientsManager getInactiveRecipientsManager() {
        return nativeCore.get_inactive_recipients_manager();
    }

    /**
     * The link previews, kept apart from the core's settings store (in the app's own preferences
     * file), so that the storage cleanup's remove_all clears them alone.
     */
    public synchronized IKeyValueRepository getLinkPreviewKeyValueRepository() {
        if (linkPreviews == null) {
            SharedPreferences store = com.t1.android.App.getInstance().getSharedPreferences("link_previews", Context.MODE_PRIVATE);
            linkPreviews = new IKeyValueRepository(0, false) {
                @Override public String getValue(String key) { return store.getString(key, ""); }
                @Override public String getValue(String key, String defaultValue) { return store.getString(key, defaultValue); }
                @Override public void set_value(String key, String value) { store.edit().putString(key, value).apply(); }
                @Override public boolean remove_value(String key) {
                    boolean had = store.contains(key);
                    store.edit().remove(key).apply();
                    return had;
                }
                @Override public boolean remove_all() {
                    boolean had = !store.getAll().isEmpty();
                    store.edit().clear().apply();
                    return had;
                }
            };
        }
        return linkPreviews;
    }

    public synchronized SearchRepository getSearchEngine() {
        if (searchEngine == null) {
            searchEngine = new SearchRepository(nativeCore.get_search_engine());
        }
        return searchEngine;
    }

    public synchronized InvitesController getInvitesManager() {
        if (invitesManager == null) {
            invitesManager = new InvitesController(nativeCore.get_invites_manager());
        }
        return invitesManager;
    }
}
