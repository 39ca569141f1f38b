package app.di

import sa.teldano.CallAudioManager
import sa.teldano.CallManager
import sa.sc.VideoconferenceManager
import sa.jc.AppComponent
import sa.priritec.InvitesController
import common.settings.PreferenceStore
import sa.belvitro.ChatManager
import sa.belvitro.DelayedMessages
import sa.belvitro.PeerCache
import sa.belvitro.RecipientCache
import sa.zc.RecipientRepository
import sa.ralmeno.SearchRepository
import shared.core.SearchManager
import shared.core.SecureKeyManager
import shared.core.ShareIntentHandler
import com.app.core.generated.BackupManager
import com.app.core.generated.HubFoldersManager
import com.app.core.generated.ICloudBackupManager
import com.app.core.generated.IKeyValueRepository
import com.app.core.generated.IRecipientRegistryAPI
import com.app.core.generated.InactiveRecipientsManager
import com.app.core.generated.MediaManager
import com.app.core.generated.MentionsCounterManager
import com.app.core.generated.MessagePinner
import com.app.core.generated.MessageStatusManager
import com.app.core.generated.StatisticsManager
import com.app.core.generated.StickerPackManager
import com.app.core.generated.VoiceCodeManager
import com.t1.android.App
import com.t1.android.logic.entity.backup.cloud.CloudBackupManager
import com.t1.android.logic.entity.backup.cloud.CloudSecretValidationRepository
import com.t1.android.logic.entity.data.UpdateList
import javax.inject.Named

/**
 * Each provider either returns an instance already held by App.getDataHub(), App.getConfig(),
 * App.getRootComponent(), App or the given AppComponent, or builds a new wrapper on every call. All
 * methods are open so a subclass can replace any single binding.
 */
open class ManagerProviders {

    /**
     * App.getDataHub() is read at call time, so the result follows whatever profile App holds when this
     * is called.
     */
    open fun getUpdateProvider2(): UpdateList {
        return App.getDataHub().updates
    }

    /**
     * Builds a new VideoconferenceManager on each call; two callers never share the wrapper, only
     * the underlying core.conferenceManager.
     */
    open fun getVideoconferenceManager(core: AppComponent): VideoconferenceManager {
        return VideoconferenceManager(core.conferenceManager)
    }

    open fun getVoiceCodeManager(core: AppComponent): VoiceCodeManager {
        return core.voiceCodeManager
    }

    open fun getBackupManager2(): BackupManager {
        return App.getConfig().backupManager
    }

    open fun getCallAudioManager2(): CallAudioManager {
        return App.getRootComponent().storage
    }

    open fun getCallManager2(): CallManager {
        return App.getDataHub().sip
    }

    open fun getChatProvider2(): ChatManager {
        return App.getDataHub().hubs
    }

    /**
     * New wrapper per call around core.cloudBackupManager. getCloudBackupManagerDefault instead
     * returns the instance held by App.getConfig().
     */
    open fun getCloudBackupManager2(core: AppComponent): CloudBackupManager {
        return CloudBackupManager(core.cloudBackupManager)
    }

    open fun getCloudSecretValidationRepository(core: AppComponent): CloudSecretValidationRepository {
        return CloudSecretValidationRepository(core.settingsManager)
    }

    /**
     * New RecipientRepository per call, and the registry API is fetched from the native core again
     * each time.
     */
    open fun getRecipientRegistry(): RecipientRepository {
        val api: IRecipientRegistryAPI = App.getConfig().nativeCore.get_recipient_registry_api()
        val manager = App.getConfig().workspacesManager
        val profile = App.getDataHub()

        return RecipientRepository(api, manager, profile)
    }

    open fun getContactProvider2(): PeerCache {
        return App.getDataHub().peers
    }

    open fun getDelayedMessageProvider2(): DelayedMessages {
        return DelayedMessages(App.getDataHub())
    }

    open fun getFoldersManager2(core: AppComponent): HubFoldersManager {
        return core.foldersManager
    }

    open fun getCloudBackupManagerDefault(): ICloudBackupManager {
        return App.getConfig().cloudBackupManager
    }

    open fun getInactiveRecipientsManager2(): InactiveRecipientsManager {
        return App.getConfig().inactiveRecipientsManager
    }

    open fun getInvitesManager2(): InvitesController {
        return App.getConfig().invitesManager
    }

    /**
     * The "LinkPreview" name lets this IKeyValueRepository be requested by qualifier rather than
     * by type alone.
     */
    @Named("LinkPreview")
    open fun getLinkPreviewRepository(): IKeyValueRepository {
        return App.getConfig().linkPreviewKeyValueRepository
    }

    open fun getMediaManager2(): MediaManager {
        return App.getConfig().mediaManager
    }

    open fun getMentionsCounterManager2(core: AppComponent): MentionsCounterManager {
        return core.mentionsCounterManager
    }

    open fun getMessagePinner2(core: AppComponent): MessagePinner {
        return core.messagePinner
    }

    open fun getMessageStatusManager2(): MessageStatusManager {
        return App.getConfig().messageStatusManager
    }

    open fun getRecipientProvider2(): RecipientCache {
        return App.getDataHub().recipients
    }

    open fun getSearchEngine2(): SearchRepository {
        return App.getConfig().searchEngine
    }

    /**
     * Wraps the same App.getConfig().searchEngine that getSearchEngine2 returns, in a new SearchManager
     * per call.
     */
    open fun getSearchResults(): SearchManager {
        return SearchManager(App.getConfig().searchEngine)
    }

    open fun getSecureDataManager2(): SecureKeyManager {
        return App.getStateStore()
    }

    open fun getSettingsManager2(): PreferenceStore {
        return App.getConfig().settingsManager
    }

    open fun getShareManager2(): ShareIntentHandler {
        return App.getDataHub().shareManager
    }

    open fun getStatisticsManager2(): StatisticsManager {
        return App.getConfig().statisticsManager
    }

    open fun getStickerPackManager2(core: AppComponent): StickerPackManager {
        return core.stickerPackManager
    }

}
