/*
 * Keeps the signed-in user's session state for the app: it wraps the native user profile and API
 * session supplied by the host component, and holds caches of peers, chats, contacts, recipients
 * and available updates. On start it loads the current recipient, temp folders, peers and chats,
 * then starts the call manager. Only after that succeeds does it register on the event bus, bind
 * its native event slots and wake the session. Each slot handler turns a native event into a cache
 * refresh, a UI event posted through EventPoster, or a notification. Asynchronous native requests
 * are wrapped in future-slot tasks that stay in pendingTasks or pendingPrivateHubs until their
 * handler removes them in a finally block.
 */
package sa.qc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.core.generated.Answer;
import com.app.core.generated.C2SResponseStatus;
import com.app.core.generated.ChannelState;
import com.app.core.generated.Conference;
import com.app.core.generated.ConferenceUpdatedEventArgs;
import com.app.core.generated.Connection;
import com.app.core.generated.Hub;
import com.app.core.generated.IApiSession;
import com.app.core.generated.ICallManager;
import com.app.core.generated.IFuture;
import com.app.core.generated.IFutureData_Bytes;
import com.app.core.generated.IFutureHub;
import com.app.core.generated.IFutureMessageActivitiesList;
import com.app.core.generated.IFutureUpdateInfoList;
import com.app.core.generated.ImageFileFormat;
import com.app.core.generated.Message;
import com.app.core.generated.MessageUpdatedEventArgs;
import com.app.core.generated.OnAnswerSlot;
import com.app.core.generated.OnChangedSlot;
import com.app.core.generated.OnChannelStateChangesSlot;
import com.app.core.generated.OnConferenceSlot;
import com.app.core.generated.OnConferenceUpdatedEventArgsSlot;
import com.app.core.generated.OnDownloadProgressSlot;
import com.app.core.generated.OnEnterWorkspaceSlot;
import com.app.core.generated.OnHubLongSlot;
import com.app.core.generated.OnHubSlot;
import com.app.core.generated.OnIncomingUploadProgressSlot;
import com.app.core.generated.OnLeaveWorkspaceSlot;
import com.app.core.generated.OnMentionCounterUpdatedSlot;
import com.app.core.generated.OnMessageSlot;
import com.app.core.generated.OnMessageUpdatedSlot;
import com.app.core.generated.OnPeerSlot;
import com.app.core.generated.OnRecipientsReceivedSlot;
import com.app.core.generated.OnSessionStateChangedSlot;
import com.app.core.generated.OnSizeSlot;
import com.app.core.generated.OnStringMessageSlot;
import com.app.core.generated.OnStringSlot;
import com.app.core.generated.OnStringVectorIntSlot;
import com.app.core.generated.OnUploadProgressSlot;
import com.app.core.generated.Peer;
import com.app.core.generated.Recipient;
import com.app.core.generated.SessionState;
import com.app.core.generated.TrustLevelConst;
import com.app.core.generated.UpdateInfo;
import com.app.core.generated.UpdateInfoList;
import com.app.core.generated.UserProfile;
import com.app.core.generated.VectorInt;
import com.app.core.generated.VectorMessageActivities;
import com.app.core.generated.VectorMessages;
import com.app.core.generated.VectorRecipients;
import com.app.core.generated.VectorString;
import com.app.core.generated.Workspace;
import com.app.core.generated.app_core;
import com.silarc.android.R;
import com.t1.android.App;
import com.t1.android.logic.entity.data.Update;
import com.t1.android.logic.entity.data.UpdateList;
import com.t1.android.utils.log.LLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import me.leolin.shortcutbadger.ShortcutBadger;

import sa.selviro.BitmapDecoder;
import sa.dc.ForegroundChannelManager;
import sa.belrivio.AppNotificationManager;
import sa.belrivio.Channel;
import sa.belrivio.NotificationArguments;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;
import sa.lanbetec.PeerItem;
import sa.lanbetec.RecipientItem;
import sa.lanbetec.SenderInfo;
import sa.he.ApiClient;
import sa.teldano.CallManager;
import sa.teldano.CallParticipant;
import sa.teldano.HubActions;
import sa.jc.AppComponent;
import sa.ke.StartStopController;
import sa.belvitro.ChatManager;
import sa.belvitro.ContactsCache;
import sa.belvitro.PeerCache;
import sa.belvitro.RecipientCache;
import sa.zalrazo.AppMessageInfo;
import sa.zalrazo.MessageFlags;
import app.text.ValueCallback;
import shared.calendar.CalendarSyncKt;
import common.settings.PreferenceStore;
import sa.lordadex.EventPoster;
import sa.welvalia.AvatarDrawableFactory;
import sa.welvalia.AvatarSource;
import sa.welvalia.ChipIcon;
import app.activity.Navigator;
import sa.sc.CallState;
import sa.sc.VideoconferenceManager;
import messenger.events.ContactsUpdatedEvent;
import messenger.events.OnlineState;
import sa.lorrodex.HubEvent;
import sa.beldelix.AppConfig;
import sa.beldelix.ByteUtils;
import sa.beldelix.CollectionUtils;
import sa.beldelix.DateUtils;
import sa.beldelix.TextUtils2;
import sa.wc.FutureSlot;
import sa.wc.HubSlot;
import sa.wc.PeerSlot;
import sa.wc.RecipientSlot;
import sa.wc.UiChangedSlot;
import sa.wc.UiFutureSlot;
import sa.miratra.ExecutorKt;
import shared.core.HubUtils;
import shared.core.MessageSendQueue;
import shared.core.MessageSender;
import shared.core.Toaster;
import sa.yd.FileInfo;

public class Profile extends StartStopController
        implements AvatarSource {
    /**
     * Supplies the native user profile, API session, preferences, unread count and the
     * sub-managers that bindSlots subscribes to; getCore returns this same object.
     */
    public final AppComponent host;
    public final PeerCache peers;
    public final ChatManager hubs;
    public final ContactsCache contacts;
    public final RecipientCache recipients;
    public final UpdateList updates;
    public final MessageSendQueue sendQueue;
    /**
     * Future-slot tasks whose native request is still running; each task handler removes itself in
     * its finally block, so the set only holds in-flight work.
     */
    public Set<OnChangedSlot> pendingTasks;
    /**
     * In-flight private-hub creations keyed by remote id, used by the open and call helpers to
     * ignore repeated taps until PrivateHubTask completes and removes its key.
     */
    public Map<String, OnChangedSlot> pendingPrivateHubs;
    /**
     * Created by startSip only when the native profile returns a call manager, so it stays null
     * until then.
     */
    public CallManager sip;
    /**
     * Native user profile handle, filled lazily by getProfile and cleared by releaseProfile;
     * several methods read the field directly instead of calling getProfile.
     */
    public UserProfile profile;
    public String selfRemoteId;
    /**
     * Cached native recipient for the signed-in user; together with recipientLocalId it decides
     * isReady.
     */
    public Recipient currentRecipient;
    public String displayName;
    public String displayNameFromUserInfo;
    public String tempMediaFolder;
    public String tempPreviewFolder;
    /**
     * Both bitmaps are decoded lazily from currentRecipient and dropped by clearBitmaps so the
     * next getter call decodes again.
     */
    public Bitmap avatar;
    public Bitmap avatarThumbnail;
    public String signPk;
    public boolean active;
    public int recipientLocalId;
    /**
     * Number of active native requests, written by ActiveRequestsSlotHandler with the long count
     * cast to int.
     */
    public int size;
    public int unreadCount;
    /**
     * True only when the channel reported Open while the network was available; see
     * applyChannelState.
     */
    public boolean channelOpen;
    private boolean activationDialogDismissed;
    private boolean activationDialogSuppressed;
    /**
     * Set while an update fetch is running so checkUpdates does not start a second one; cleared
     * when fetchUpdates bails out early or in UpdateFetchTask's finally block.
     */
    public boolean updateInProgress;
    /**
     * Delayed main-thread runnable that reports a timeout to the caller of checkUpdates if the
     * fetch has not finished within UPDATE_TIMEOUT.
     */
    public Runnable pendingTimeout;
    /**
     * Connections returned by every bind call in bindSlots, kept so they are held for as long as
     * the profile runs.
     */
    public ArrayList<Connection> subscriptions;

    // 구독 slot들
    public HubAddedSlotHandler hubAddedSlot;
    /**
     * Each handler is stored in a field as well as bound, so the slot object stays referenced for
     * the life of the binding.
     */
    public HubDeletedSlotHandler hubDeletedSlot;
    public HubUpdatedSlotHandler hubUpdatedSlot;
    public LoginSuccessfulSlotHandler loginSlot;
    public PeerAddedSlotHandler peerAddedSlot;
    public PeerDeletedSlotHandler peerDeletedSlot;
    public PeerUpdatedSlotHandler peerUpdatedSlot;
    public RecipientUpdatedSlotHandler recipientUpdatedSlot;
    public ChannelStateSlotHandler channelStateSlot;
    public StrictSessionStateSlotHandler strictSessionStateSlot;
    public SessionStateSlotHandler sessionStateSlot;
    public HubCounterSlotHandler hubCounterSlot;
    public ActiveRequestsSlotHandler activeRequestsSlot;
    public ReloadSlotHandler reloadSlot;
    public NewMessageSlotHandler newMessageSlot;
    public MessageUpdatedSlotHandler messageUpdatedSlot;
    public MessagesDeletedSlotHandler messagesDeletedSlot;
    public TypingSlotHandler typingSlot;
    public DownloadProgressSlotHandler downloadProgressSlot;
    public UploadProgressSlotHandler uploadProgressSlot;
    public IncomingUploadProgressSlotHandler incomingUploadSlot;
    public AnswerSlotHandler answerSlot;
    public MessagePinningSlotHandler pinningSlot;
    public ConferenceAddedSlotHandler conferenceAddedSlot;
    public OnConferenceUpdatedEventArgsSlot conferenceUpdatedSlot;
    public ConferenceDeletedSlotHandler conferenceDeletedSlot;
    public RecipientsReceivedSlotHandler recipientsReceivedSlot;
    public MentionedSlotHandler mentionedSlot;
    public MentionCounterSlotHandler mentionCounterSlot;
    public EnterWorkspaceSlotHandler enterWorkspaceSlot;
    public LeaveWorkspaceSlotHandler leaveWorkspaceSlot;

    /**
     * Milliseconds before an update check reports onTimeout to its callback: 5000 ms, that is five
     * seconds.
     */
    private static final long UPDATE_TIMEOUT = 5000L;

    @SuppressLint("UseSparseArrays")
    public Profile(AppComponent host) {
        this.host = host;
        // -1 marks "no current recipient"; isReady compares against it.
        this.recipientLocalId = -1;
        this.peers = new PeerCache(this);
        this.hubs = new ChatManager(this);
        this.contacts = new ContactsCache(this);
        this.recipients = new RecipientCache();
        this.updates = new UpdateList();
        this.sendQueue = new MessageSendQueue(new MessageSender(this, host));
        // Concurrent-backed so tasks can add themselves here and remove themselves from their
        // handlers without extra locking.
        this.pendingTasks = Collections.newSetFromMap(
                new ConcurrentHashMap<OnChangedSlot, Boolean>());
        this.pendingPrivateHubs = new ConcurrentHashMap<>();
        this.subscriptions = new ArrayList<Connection>();
    }

    /**
     * Startup sequence used by onStart; the order matters because later steps read what earlier
     * ones load. The recipient must be known before names and folders are used, peers must load
     * before chats are built from them, and a false from peers.refresh or startSip aborts the
     * start.
     */
    private boolean initProfile() {
        profile = host.getUserProfile();

        loadCurrentRecipient();
        // Runs on a background thread, so the badge count may update after initProfile has
        // returned.
        scheduleBadgeUpdate();
        loadTempMediaFolder();
        loadTempPreviewFolder();

        if (!peers.refresh()) {
            return false;
        }

        // Reloads the recipient, names and signing key, and schedules a background bitmap reset
        // before chats are loaded.
        refreshAfterLogin();
        hubs.loadChats();

        return startSip();
    }

    private void clearBitmaps() {
        avatarThumbnail = avatar = null;
    }

    /**
     * Reads the current user's signing public key from the native profile; it is read again on
     * every refreshSession.
     */
    private void loadSignPk() {
        signPk = getProfile().get_current_user_sign_pk();
    }

    /**
     * Reloads what depends on the current recipient; names and the signing key are read after the
     * recipient so they reflect it.
     */
    public final void refreshSession() {
        loadCurrentRecipient();
        refreshRecipientNames();
        loadSignPk();
    }

    /**
     * Leaves an already loaded recipient in place, so only the first successful call sets it. When
     * the native profile has no current recipient the id stays -1 and isReady remains false.
     */
    public final void loadCurrentRecipient() {
        if (isReady()) {
            return;
        }

        recipientLocalId = -1;

        UserProfile userProfile = getProfile();
        currentRecipient = userProfile.get_current_recipient();
        if (currentRecipient == null) {
            return;
        }

        recipientLocalId = currentRecipient.get_local_id();
    }

    public final void loadTempMediaFolder() {
        tempMediaFolder = getProfile().get_path_to_temp_media_folder();
    }

    public final void loadTempPreviewFolder() {
        tempPreviewFolder = getProfile().get_path_to_temp_preview_folder();
    }

    /**
     * Copies the remote id and both display names out of the cached recipient, or nulls all three
     * when there is none. A blank display name falls back to the remote id, so a recipient with
     * display name "  " and remote id "alice" shows "alice".
     */
    private void refreshRecipientNames() {
        if (currentRecipient == null) {
            selfRemoteId = displayName = displayNameFromUserInfo = null;
            return;
        }

        selfRemoteId = currentRecipient.get_remote_id();
        displayName = currentRecipient.get_display_name();
        displayNameFromUserInfo = currentRecipient.get_display_name_from_user_info();

        if (!TextUtils2.isNotBlank(displayName)) {
            displayName = selfRemoteId;
        }
    }

    /**
     * Subscribes every handler to its native signal and keeps the returned Connection in
     * subscriptions. The answer and pinning handlers are each bound twice, once for adding and
     * once for removing, and both cases reach the same handleAnswer path.
     */
    public final void bindSlots() {
        hubAddedSlot = new HubAddedSlotHandler();
        subscriptions.add(getProfile().bind_on_hub_added_slot(hubAddedSlot));

        hubDeletedSlot = new HubDeletedSlotHandler();
        subscriptions.add(getProfile().bind_on_hub_deleted_slot(hubDeletedSlot));

        hubUpdatedSlot = new HubUpdatedSlotHandler();
        subscriptions.add(getProfile().bind_on_hub_updated_slot(hubUpdatedSlot));

        loginSlot = new LoginSuccessfulSlotHandler();
        subscriptions.add(getSession().bind_on_login_successful_slot(loginSlot));

        peerAddedSlot = new PeerAddedSlotHandler();
        subscriptions.add(getProfile().bind_on_peer_added_slot(peerAddedSlot));

        peerDeletedSlot = new PeerDeletedSlotHandler();
        subscriptions.add(getProfile().bind_on_peer_deleted_slot(peerDeletedSlot));

        peerUpdatedSlot = new PeerUpdatedSlotHandler();
        subscriptions.add(getProfile().bind_on_peer_updated_slot(peerUpdatedSlot));

        recipientUpdatedSlot = new RecipientUpdatedSlotHandler();
        subscriptions.add(getProfile().bind_on_recipient_updated_slot(recipientUpdatedSlot));

        channelStateSlot = new ChannelStateSlotHandler();
        // Channel state changes are bound with a set call, unlike the bind calls around it, so
        // this is assigned as a single handler on the session.
        subscriptions.add(getSession().set_on_channel_state_changed_slot(channelStateSlot));

        strictSessionStateSlot = new StrictSessionStateSlotHandler();
        subscriptions.add(getSession().bind_on_session_state_strict_changed_slot(strictSessionStateSlot));

        sessionStateSlot = new SessionStateSlotHandler();
        subscriptions.add(getSession().bind_on_session_state_changed_slot(sessionStateSlot));

        hubCounterSlot = new HubCounterSlotHandler();
        subscriptions.add(getCore().getMessaging().getUnreadMessagesManager().bind_on_hub_counter_changed_slot(hubCounterSlot));

        activeRequestsSlot = new ActiveRequestsSlotHandler();
        subscriptions.add(getSession().bind_on_active_requests_changed_slot(activeRequestsSlot));

        reloadSlot = new ReloadSlotHandler();
        subscriptions.add(host.bindReloadSlot(reloadSlot));

        newMessageSlot = new NewMessageSlotHandler();
        subscriptions.add(getProfile().bind_on_new_message_in_hub_slot(newMessageSlot));

        messageUpdatedSlot = new MessageUpdatedSlotHandler();
        subscriptions.add(getProfile().bind_on_message_updated_in_hub_slot(messageUpdatedSlot));

        messagesDeletedSlot = new MessagesDeletedSlotHandler();
        subscriptions.add(getProfile().bind_on_messages_deleted_in_hub_slot(messagesDeletedSlot));

        typingSlot = new TypingSlotHandler();
        subscriptions.add(getProfile().bind_on_typing_in_hub_slot(typingSlot));

        downloadProgressSlot = new DownloadProgressSlotHandler();
        subscriptions.add(getProfile().bind_on_download_progress_slot(downloadProgressSlot));

        uploadProgressSlot = new UploadProgressSlotHandler();
        subscriptions.add(getProfile().bind_on_upload_progress_slot(uploadProgressSlot));

        incomingUploadSlot = new IncomingUploadProgressSlotHandler();
        subscriptions.add(getProfile().bind_on_incoming_upload_progress_slot(incomingUploadSlot));

        answerSlot = new AnswerSlotHandler();
        subscriptions.add(getCore().getMessageTools().getAnswerManager().bind_on_answered_slot(answerSlot));
        subscriptions.add(getCore().getMessageTools().getAnswerManager().bind_on_answer_removed_slot(answerSlot));

        pinningSlot = new MessagePinningSlotHandler();
        subscriptions.add(getCore().getMessageTools().getMessagePinner().bind_on_pinned_slot(pinningSlot));
        subscriptions.add(getCore().getMessageTools().getMessagePinner().bind_on_unpinned_slot(pinningSlot));

        conferenceAddedSlot = new ConferenceAddedSlotHandler();
        subscriptions.add(getCore().getConferences().bind_on_added_slot(conferenceAddedSlot));

        conferenceDeletedSlot = new ConferenceDeletedSlotHandler();
        subscriptions.add(getCore().getConferences().bind_on_deleted_slot(conferenceDeletedSlot));

        conferenceUpdatedSlot = new ConferenceUpdatedSlotHandler();
        subscriptions.add(getCore().getConferences().bind_on_updated_slot(conferenceUpdatedSlot));

        recipientsReceivedSlot = new RecipientsReceivedSlotHandler();
        subscriptions.add(getCore().getRecipientsNotifier().bind_on_received_slot(recipientsReceivedSlot));

        mentionedSlot = new MentionedSlotHandler();
        subscriptions.add(getCore().getMentions().bind_on_mentioned_slot(mentionedSlot));

        mentionCounterSlot = new MentionCounterSlotHandler();
        subscriptions.add(getCore().getMentions().bind_on_counter_updated_slot(mentionCounterSlot));

        enterWorkspaceSlot = new EnterWorkspaceSlotHandler();
        subscriptions.add(getCore().getWorkspaces().bind_on_enter_workspace_slot(enterWorkspaceSlot));

        leaveWorkspaceSlot = new LeaveWorkspaceSlotHandler();
        subscriptions.add(getCore().getWorkspaces().bind_on_leave_workspace_slot(leaveWorkspaceSlot));
    }

    /**
     * Called from onStop; empties the list that holds the Connections returned by bindSlots.
     */
    public final void clearSubscriptions() {
        subscriptions.clear();
    }

    /**
     * Ready means loadCurrentRecipient found a recipient and stored its local id.
     */
    public final boolean isReady() {
        return recipientLocalId != -1 && currentRecipient != null;
    }

    /**
     * Asks the native profile directly, independent of the cached recipient fields that isReady
     * uses.
     */
    public boolean isReadyNoThrow() {
        return getProfile().is_ready_no_throw();
    }

    /**
     * Tries once to load the recipient and wake the session if not ready, then reports readiness
     * again; callers use the result to skip work while no user is loaded.
     */
    public boolean ensureConnected() {
        if (!isReady()) {
            // 프로필이 아직 준비되지 않았다면 재설정
            refreshAfterLogin();
            wakeUp();
        }
        return isReady();
    }

    public void refreshHub(HubConversation chat) {
        refreshHubIfNeeded(hubs.indexOfChat(chat));
    }

    /**
     * Forwards the state to the foreground channel manager when one exists, then works out
     * channelOpen and the online flag it posts. Open or Closed: open only for Open with network,
     * e.g. Open while offline posts false. Failed or NotRunning: always false. Any other state:
     * channelOpen false, but the posted flag follows network availability.
     */
    public void applyChannelState(ChannelState channelState) {
        ForegroundChannelManager appState = App.getAppState();
        if (appState != null) {
            appState.setChannelState(channelState);
        }

        if (channelState == ChannelState.Open || channelState == ChannelState.Closed) {
            channelOpen = ApiClient.isNetworkAvailable() && channelState == ChannelState.Open;
            EventPoster.postOnline(channelOpen);
            return;
        }

        if (channelState != ChannelState.Failed && channelState != ChannelState.NotRunning) {
            channelOpen = false;
            EventPoster.postOnline(ApiClient.isNetworkAvailable());
            return;
        }

        channelOpen = false;
        EventPoster.postOnline(false);
    }

    /**
     * Synchronized so concurrent readers do not interleave over the native call-message vector.
     * Each message is wrapped with its chat, and only items whose bindMessage succeeds are
     * returned.
     */
    public synchronized List<MessageItem> getCallMessages(long localId, long chatId) {
        VectorMessages data = profile.get_call_messages(localId, chatId);
        ArrayList<MessageItem> items = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            Message msg = data.get(i);
            MessageItem item = new MessageItem(msg,
                    hubs.getChatByLocalId(msg.get_hub_id())
            );

            if (item.bindMessage(msg.get_local_id(), false)) {
                items.add(item);
            }
        }

        return items;
    }

    public long getCallMessagesCount() {
        return profile.get_call_messages_count();
    }

    /**
     * Keeps only the last path segment, so "/a/b/clip.mp4" resolves to
     * "<tempMediaFolder>/clip.mp4".
     */
    public String resolveFileName(String filePath) {
        String fileName = new File(filePath).getName();
        return resolveTempPath(fileName);
    }

    /**
     * A file with no name gets a timestamp name, so an empty name with extension "jpg" becomes
     * "<timestamp>.jpg" inside the temp media folder.
     */
    public String buildFileName(FileInfo fileInfo) {
        String baseName = fileInfo.getName();
        if (TextUtils.isEmpty(baseName)) {
            baseName = DateUtils.getFileNameTimestamp();
        }
        return resolveTempPath(baseName + "." + fileInfo.getExtension());
    }

    /**
     * Blank names give null so callers such as getTempFile can tell there is no path.
     */
    public String resolveTempPath(String fileName) {
        if (TextUtils2.isBlank(fileName)) {
            return null;
        }
        return tempMediaFolder + '/' + fileName;
    }

    /**
     * Same rule as resolveTempPath but rooted at the temp preview folder.
     */
    public String getTempPathWithPreview(String fileName) {
        if (TextUtils2.isBlank(fileName)) {
            return null;
        }
        return String.format("%s/%s", new Object[] { tempPreviewFolder, fileName });
    }

    public File getTempFile(String fileName) {
        String tempPath = resolveTempPath(fileName);
        if (TextUtils2.isBlank(tempPath)) {
            return null;
        }
        return new File(tempPath);
    }

    public void updateChannelState() {
        applyChannelState(getChannelState());
    }

    public void removePeerPki(Peer peer) {
        profile.remove_peer_pki_v1(peer);
    }

    public Message getMessage(int filePreviewHint) {
        return getProfile().get_message(filePreviewHint);
    }

    /**
     * Looks up or creates the cached recipient item before building its sender view.
     */
    public SenderInfo getRecipientViewOf(Recipient recipient) {
        return toRecipientView(recipients.getOrCreate(recipient));
    }

    /**
     * Builds a sender view holding the recipient and its peer, and marks it as self when the
     * recipient's local id equals the signed-in user's.
     */
    public final SenderInfo toRecipientView(RecipientItem recipient) {
        if (recipient == null) {
            return null;
        }

        SenderInfo senderInfo = new SenderInfo();
        senderInfo.setPeer(recipient);
        senderInfo.setSource(resolvePeer(recipient));

        if (recipient.getLocalId() == getLocalRecipientId()) {
            senderInfo.setSelf(true);
        }

        return senderInfo;
    }

    /**
     * Prefers the peer linked by local id and falls back to a lookup by the recipient's remote id;
     * null when both fail.
     */
    public final PeerItem resolvePeer(RecipientItem peer) {
        if (peer == null) {
            return null;
        }

        PeerItem result = getPeer(peer.getPeerLocalId());
        if (result != null) {
            return result;
        }

        String remoteId = peer.getRemoteId();
        return peers.getPeerByName(remoteId);
    }

    public final RecipientItem getRecipient(int localId) {
        return recipients.getById(localId);
    }

    public PeerItem getPeer(int localId) {
        return peers.getPeerById(localId);
    }

    public MessageSendQueue getSendQueue() {
        return sendQueue;
    }

    public Hub getHubById(String remoteId) {
        if (TextUtils2.isBlank(remoteId)) {
            return null;
        }
        return getProfile().get_hub(remoteId);
    }

    public void addHub(Hub hub) {
        hubs.addChatFromHub(hub);
    }

    /**
     * Writes the invite QR code as an SVG into a new temp file in the app cache directory and
     * returns it. The native call is synchronous, so the file is complete on return; an
     * IOException from creating the file is logged and gives null.
     */
    public File createInviteQrFile(String peerUuid) {
        try {
            File qrCodeFile = File.createTempFile(
                    "invite_qr_code",
                    ".svg",
                    App.getInstance().getCacheDir());
            UserProfile userProfile = profile;
            userProfile.sync_generate_qr_code(peerUuid, qrCodeFile.getAbsolutePath(), ImageFileFormat.SVG);
            return qrCodeFile;
        } catch (IOException e) {
            LLog.e(e);
        }
        return null;
    }

    public void exportQrCode(String remoteId) {
        getProfile().export_qr_code(remoteId, ImageFileFormat.SVG);
    }

    public IFutureData_Bytes exportV1QrCode(String remoteId) {
        UserProfile profile = getProfile();
        return profile.export_v1_qr_code(remoteId, ImageFileFormat.SVG);
    }

    public void persistHub(HubConversation chat) {
        hubs.sortAndNotifyChat(chat);
    }

    public SessionState getSessionState() {
        return getSession().get_session_state();
    }

    public ChannelState getChannelState() {
        // A missing session is reported as Unconfigured instead of asking the native side.
        return getSession() == null ? ChannelState.Unconfigured : getSession().get_channel_state();
    }

    /**
     * Needs an open channel and routed audio first. After that, the auto-download-by-WiFi
     * preference must be on; on WiFi the result is true, otherwise it follows the
     * auto-download-by-mobile preference.
     */
    public boolean canCall() {
        if (isChannelOpen() && App.getAppState().isAudioRouted()) {
            PreferenceStore preferences = host.getPreferences();
            if (!preferences.isAutoDownloadByWiFi()) {
                return false;
            }
            if (App.getAppState().isWifiConnected()) {
                return true;
            }
            return preferences.isAutoDownloadByMobile();
        }
        return false;
    }

    /**
     * Starts creating a private hub with the peer and opens messaging for the returned remote id;
     * repeated calls while one is pending for the same id do nothing.
     */
    public void openPrivateChat(Context context, final String remoteId) {
        if (!hasPendingPrivate(remoteId)) {
            PrivateHubCallback callback = new PrivateHubCallback() {
                @Override
                public void onSuccess(String remoteId) {
                    Navigator.startMessagingForRemoteId(context, remoteId);
                }

                @Override
                public void onError(String error) {
                    // no-op
                }
            };

            createPrivateHubAsync(remoteId, callback);
        }
    }

    public void openPrivateChatWithError(Context context, String remoteId) {
        if (!hasPendingPrivate(remoteId)) {
            PrivateHubCallback callback = new PrivateHubCallback() {
                @Override
                public void onSuccess(String remoteId) {
                    // Opens the gallery only once the created hub is present in the chat list.
                    if (hubs.findChatByRemoteId(remoteId) != null) {
                        Navigator.startGalleryForRemoteId(context, remoteId);
                    }
                }

                @Override
                public void onError(String error) {
                    LLog.e(error);
                }
            };

            createPrivateHubAsync(remoteId, callback);
        }
    }

    /**
     * True while a PrivateHubTask for this remote id has not yet finished.
     */
    public final boolean hasPendingPrivate(String remoteId) {
        return pendingPrivateHubs.containsKey(remoteId);
    }

    /**
     * Skips creation only when the id is the user's own or a known peer and a chat for it already
     * exists; in every other case a native create request is sent.
     */
    public void createPrivateHub(String remoteId, PrivateHubCallback callback) {
        if (isLocalHub(remoteId) &&
                hubs.findChatByUserId(remoteId) != null) {
            return;
        }

        createPrivateHubAsync(remoteId, callback);
    }

    public void openChatWithFragment(final androidx.fragment.app.FragmentActivity fragment, String remoteId) {
        if (!hasPendingPrivate(remoteId)) {
            PrivateHubCallback callback = new PrivateHubCallback() {
                @Override
                public void onSuccess(String remoteId) {
                    HubConversation chat = hubs.findChatByRemoteId(remoteId);
                    if (chat != null) {
                        HubActions.openConversation(fragment, chat);
                    }
                }

                @Override
                public void onError(String error) {
                    LLog.e(error);
                }
            };

            createPrivateHubAsync(remoteId, callback);
        }
    }

    public void openChatFrom(Context context, PeerItem peer) {
        openPrivateChat(context, peer.getRemoteId());
    }

    public void makeCallFrom(final androidx.fragment.app.FragmentActivity fragment, PeerItem peer) {
        makeCallByRemote(fragment, peer.getRemoteId());
    }

    public void openCallFrom(androidx.fragment.app.FragmentActivity fragment, PeerItem sender) {
        openChatWithFragment(fragment, sender.getRemoteId());
    }

    /**
     * Null peers are ignored; otherwise the peer reloads itself, its linked chat is refreshed, and
     * a contact UPDATE event is posted.
     */
    public final void refreshAndNotify(PeerItem peer) {
        if (peer == null) {
            return;
        }

        peer.refresh();
        refreshHubFromPeer(peer);

        EventPoster.postContactChanged(peer, ContactsUpdatedEvent.ContactChangeType.UPDATE);
    }

    /**
     * Runs leaveHubById off the main thread because it issues native hub requests.
     */
    public void runDeleteHubAsync(final int hubId) {
        ExecutorKt.runOnBackground(new Runnable() {
            @Override
            public void run() {
                leaveHubById(hubId);
            }
        });
    }

    /**
     * Converts native recipients by local id through the recipient cache, dropping any that have
     * no cached item.
     */
    public List<SenderInfo> toRecipientViews(VectorRecipients recipients) {
        List<SenderInfo> result = new ArrayList<SenderInfo>();
        int size = recipients.size();

        for (int i = 0; i < size; i++) {
            Recipient recipient = recipients.get(i);
            int localId = recipient.get_local_id();
            SenderInfo view = getRecipientView(localId);
            if (view != null) {
                result.add(view);
            }
        }

        return result;
    }

    public SenderInfo getRecipientView(int localId) {
        return toRecipientView(getRecipient(localId));
    }

    public SenderInfo getRecipientByRemote(String remoteId) {
        return toRecipientView(recipients.getByAddress(remoteId));
    }

    public void resolveParticipants(Collection<CallParticipant> participants) {
        for (CallParticipant participant : participants) {
            participant.setSender(getRecipientByRemote(participant.getRemoteId()));
        }
    }

    public boolean isForceUpdate() {
        return updates.getHasCriticalUpdate();
    }

    public boolean isOptionalUpdate() {
        return updates.getHasDangerousUpdate();
    }

    /**
     * An empty avatar or thumbnail resets both, so the two are only ever set together. Otherwise
     * the full avatar goes onto the profile and the thumbnail onto the current recipient.
     */
    public void setAvatars(byte[] avatar, byte[] thumbnail) {
        if (ByteUtils.isEmpty(avatar)
                || ByteUtils.isEmpty(thumbnail)) {
            resetProfileAvatar();
            return;
        }

        app_core.user_profile_set_param_avatar(profile, avatar);
        app_core.recipient_set_avatar_thumbnail(currentRecipient, thumbnail);
    }

    /**
     * Wakes the session only once chats are loaded and a recipient is ready. A suspended session
     * is resumed first unless the core itself has requests suspended. Shutdown is scheduled on the
     * app state whenever one exists, even when the session is not woken.
     */
    public void wakeUp() {
        if (getHubs().loaded && isReady()) {
            LLog.d("Profile::awake");
            if (getSession().get_session_state() == SessionState.Suspended && !getCore().isRequestsSuspended()) {
                LLog.d("Profile::suspend_requests_and_responses(false)");
                // resume requests and responses
                getSession().suspend_requests_and_responses(false);
            }
            getSession().awake();
        }

        ForegroundChannelManager appState = App.getAppState();
        if (appState == null) {
            return;
        }

        appState.scheduleShutdown(true);
    }

    /**
     * A null name is stored as an empty string; the name is sent as UTF-8 bytes and the cached
     * names are then reread from the current recipient.
     */
    public void setName(String name) {
        if (name == null) {
            name = "";
        }

        byte[] value = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        app_core.user_profile_set_param_name(profile, value);

        refreshRecipientNames();
    }

    /**
     * Clears both the profile avatar and the recipient thumbnail, mirroring what setAvatars sets.
     */
    public void resetProfileAvatar() {
        getProfile().reset_param_avatar();
        currentRecipient.reset_avatar_thumbnail();
    }

    public int getLocalRecipientId() {
        return recipientLocalId;
    }

    public String getSelfRemoteId() {
        return selfRemoteId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayNameFromUserInfo() {
        return displayNameFromUserInfo;
    }

    /**
     * The user's own remote id counts, as does any id the peer cache can resolve to a local id
     * other than -1.
     */
    public boolean isLocalHub(String remoteId) {
        if (selfRemoteId.equals(remoteId)) {
            return true;
        }
        return peers.getPeerIdByName(remoteId) != -1;
    }

    /**
     * Decoded once from the current recipient and cached until clearBitmaps resets it.
     */
    public Bitmap getAvatar() {
        if (avatar == null) {
            avatar = BitmapDecoder.decode(currentRecipient);
        }
        return avatar;
    }

    public Bitmap getAvatarThumbnail() {
        if (avatarThumbnail == null) {
            avatarThumbnail = BitmapDecoder.decode(currentRecipient);
        }
        return avatarThumbnail;
    }

    @Override
    public ChipIcon createAvatar(Integer[] colors, int diameter, int charSize) {
        return AvatarDrawableFactory.Companion
                .getInstance()
                .createAvatarWithFontSize(selfRemoteId, displayName, colors, diameter, charSize);
    }

    public ChipIcon createChip(Integer[] colors, int diameter) {
        return AvatarDrawableFactory.Companion
                .getInstance()
                .createAvatar(selfRemoteId, displayName, colors, diameter);
    }

    public String getTempMediaFolder() {
        return tempMediaFolder;
    }

    /**
     * Unlike resolveTempPath, this does no blank check and always returns a path under the temp
     * media folder.
     */
    public String tempFilePath(String name) {
        return new File(tempMediaFolder, name).getPath();
    }

    public String getTempPreviewFolder() {
        return tempPreviewFolder;
    }

    public String getSignPk() {
        return signPk;
    }

    public IApiSession getSession() {
        return host.getApiSession();
    }

    public AppComponent getCore() {
        return host;
    }

    public ContactsCache getContacts() {
        return contacts;
    }

    public ChatManager getChatManager() {
        return hubs;
    }

    public ChatManager getChatRepository() {
        return hubs;
    }

    public PeerCache getPeerCache() {
        return peers;
    }

    public ChatManager getHubs() {
        return hubs;
    }

    public PeerCache getPeers() {
        return peers;
    }

    public RecipientCache getRecipients() {
        return recipients;
    }

    public boolean isActivationDialogDismissed() {
        return activationDialogDismissed;
    }

    public void setActivationDialogDismissed(boolean dismissed) {
        activationDialogDismissed = dismissed;
    }

    public boolean isActivationDialogSuppressed() {
        return activationDialogSuppressed;
    }

    public void setActivationDialogSuppressed(boolean suppressed) {
        activationDialogSuppressed = suppressed;
    }

    public boolean isChannelOpen() {
        return channelOpen;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns false without registering anything when initProfile fails, so no event bus
     * registration or slot bindings exist for a profile that did not start.
     */
    @Override
    public boolean onStart() {
        if (!initProfile()) {
            return false;
        }

        EventBus.getDefault().register(this);
        bindSlots();
        wakeUp();
        applyChannelState(getChannelState());

        return true;

    }

    /**
     * Undoes onStart: stops receiving bus events and empties the subscription list.
     */
    @Override
    public boolean onStop() {
        EventBus.getDefault().unregister(this);
        clearSubscriptions();
        return true;
    }

    /**
     * Sticky, so the last posted online state is delivered right after registration in onStart;
     * going online wakes the session.
     */
    @Subscribe(sticky = true)
    public void onNetworkChanged(OnlineState state) {
        if (state.getOnline()) {
            wakeUp();
        }
    }

    /**
     * A peer already in the cache is ignored, so duplicate add events post nothing and show no
     * toast. A new peer is cached, announced as ADD, its chat is refreshed, and a toast shows its
     * display name.
     */
    public void onPeerAdded(Peer peer) {
        if (peers.hasPeer(peer)) return;
        PeerItem peerItem = peers.putPeer(peer);

        EventPoster.postContactChanged(peerItem, ContactsUpdatedEvent.ContactChangeType.ADD);
        refreshHubFromPeer(peerItem);

        Toaster.showUserAdded(peer.get_display_name());
    }

    public void onPeerUpdated(Peer peer) {
        PeerItem peerItem = getPeer(peer.get_local_id());
        refreshAndNotify(peerItem);
    }

    /**
     * Only cached peers are handled. The peer's chat is reported deleted on the main thread, then
     * a DELETE contact event is posted.
     */
    public void onPeerDeleted(Peer peer) {
        if (!peers.hasPeer(peer)) {
            return;
        }

        PeerItem peerItem = peers.removePeer(peer);
        if (peerItem == null) {
            return;
        }

        HubConversation hubItem = peerItem.getListener();
        notifyHubDeleted(hubItem);

        EventPoster.postContactChanged(peerItem, ContactsUpdatedEvent.ContactChangeType.DELETE);
    }

    /**
     * Does nothing while no recipient can be loaded. An update to the user's own recipient reloads
     * the session and all chat states; any other recipient refreshes its peer and chat.
     */
    public void onRecipientUpdated(Recipient recipient) {
        if (!ensureConnected()) {
            return;
        }

        recipients.getOrUpdate(recipient);
        String remoteId = recipient.get_remote_id();

        if (selfRemoteId.equals(remoteId)) {
            refreshAfterLogin();
            hubs.refreshAllChatStates();
            EventPoster.postSave();
            return;
        }

        Peer peer = recipient.get_peer();
        PeerItem peerItem = peers.getPeer(peer);
        refreshAndNotify(peerItem);
    }

    /**
     * Private hubs keep their chat entry unless the hub is deleted and not local; the peer link
     * and per-chat preferences are cleared and a conference-changed event is posted. Other hubs
     * are removed from the list, their preferences reset, and the removed index is posted when one
     * was found.
     */
    public void onHubDeleted(Hub hub) {
        if (hub.is_private()) {
            int hubId = hub.get_local_id();
            HubConversation conversation = hubs.getChatByLocalId(hubId);

            if (conversation != null) {
                PeerItem peerItem = conversation.getPeer();
                // Cleared so the peer no longer points at a chat that is going away.
                if (peerItem != null) peerItem.setListener(null);   // a deleted contact's chat has none

                host.getPreferences().resetAllForChat(
                        hub.get_local_id(),
                        hub.get_remote_id());

                if (hub.is_deleted() && !hub.is_local()) {
                    hubs.removeChat(hub);
                }

                EventPoster.postConferenceChanged(conversation, conversation.isConference());
            }

            return;
        }

        int index = hubs.removeChat(hub);
        host.getPreferences().resetAllForChat(
                hub.get_local_id(),
                hub.get_remote_id());

        // -1 means the hub was not in the chat list, so there is no row to announce.
        if (index == -1) {
            return;
        }

        EventPoster.postChatIndex(index);
    }

    public final void handleHubDeleted(Hub hub) {
        onHubDeleted(hub);
    }

    /**
     * Reloads recipient data now and clears the cached avatars on a background thread, followed by
     * a save event.
     */
    public final void refreshAfterLogin() {
        refreshSession();
        ExecutorKt.runOnBackground(new Runnable() {
            @Override
            public void run() {
                resetAfterLogout();
            }
        });
    }

    public final void resetAfterLogout() {
        clearBitmaps();
        EventPoster.postSave();
    }

    /**
     * Deletes or leaves every hub and reports success once all of them succeed. With three ids,
     * the third onSuccess brings the counter to 3 and fires batch success. Each failure calls
     * onError, so after a failure success is never reported, and an empty list triggers neither
     * callback.
     */
    public void deleteHubs(List<Integer> hubIds, BatchCallback callback) {
        final List<Integer> deleteIds = hubIds;
        final BatchCallback batchCallback = callback;
        final AtomicInteger counter = new AtomicInteger(0);

        HubCallback onSuccess = new HubCallback() {
            @Override
            public void onSuccess() {
                if (counter.incrementAndGet() == deleteIds.size()) {
                    batchCallback.onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                batchCallback.onError(error);
            }
        };

        for (Integer hubId : hubIds) {
            deleteOrLeaveHub(hubId, onSuccess);
        }
    }

    public void deleteHubAsync(final int hubId) {
        ExecutorKt.runOnBackground(new Runnable() {
            @Override
            public void run() {
                deleteHubById(hubId);
            }
        });
    }

    public final void deleteHubById(int hubId) {
        deleteOrLeaveHub(hubId, null);
    }

    /**
     * Refreshes the conference's chat row, registers the conference with the videoconference
     * manager, publishes the new call state and posts a conference event.
     */
    public final void handleConference(Conference conference, CallState callState) {
        final Hub hub = conference.getHub();
        refreshHubById(hub);

        VideoconferenceManager.track(conference);
        VideoconferenceManager.notifyState(conference, callState);

        EventPoster.postConference(conference);
    }

    public final void deleteConference(Conference conference) {
        VideoconferenceManager.untrack(conference);
        VideoconferenceManager.notifyState(conference, CallState.DELETE);
    }

    public final void leaveHubById(int hubId) {
        leaveOrDeleteHub(hubId);
    }

    /**
     * For a group the user neither owns nor created locally, the hub is left first and
     * force-deleted after the leave succeeds. Every other chat is force-deleted straight away.
     */
    public final void leaveOrDeleteHub(int hubId) {
        HubConversation chat = hubs.getChatByLocalId(hubId);
        if (chat == null) {
            return;
        }

        boolean isGroup = chat.isGroup();
        boolean isOwner = chat.isOwner();
        boolean isLocal = chat.isLocal();

        if (isGroup && !isOwner && !isLocal) {
            deleteHubInBackground(hubId);
        } else {
            deleteHubNow(chat);
        }
    }

    public void deleteHubNow(HubConversation chat) {
        deleteHubWithCallback(chat, null);
    }

    /**
     * Chains two requests: leave (the chat is not owned) and, on success, a forced local delete on
     * a background thread. A failed leave is ignored, so the chat is kept.
     */
    public final void deleteHubInBackground(final int hubId) {
        HubCallback onSuccess = new HubCallback() {
            @Override
            public void onSuccess() {
                ExecutorKt.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        deleteHub(hubId, null);
                    }
                });
            }

            @Override
            public void onError(String error) {
                // no-op
            }
        };

        deleteOrLeaveHub(hubId, onSuccess);
    }

    public void deleteHub(int hubId, final HubCallback callback) {
        HubConversation chat = hubs.getChatByLocalId(hubId);
        if (chat == null) {
            return;
        }

        deleteHubWithCallback(chat, callback);
    }

    /**
     * Detaches a private chat from its peer before the forced native delete. Without a callback or
     * future no task is created, so the result is not observed.
     */
    public final void deleteHubWithCallback(HubConversation chat, HubCallback callback) {
        if (chat == null) {
            return;
        }

        Hub hub = chat.getHub();
        if (hub == null) {
            return;
        }

        if (chat.isPrivate()) {
            PeerItem peer = chat.getPeer();
            if (peer != null) {
                peer.setListener(null);
            }
        }

        IFuture future = getProfile().delete_hub_force(hub);
        if ((future == null) || (callback == null)) {
            return;
        }

        FutureSlot<IFuture> task = new HubDeleteTask(callback);
        pendingTasks.add(task);
        task.init_on_complete(future);
    }

    /**
     * Owners delete the hub and everyone else leaves it; the callback only runs when both the
     * future and the callback are non-null.
     */
    public final void deleteOrLeaveHub(int hubId, final HubCallback callback) {
        HubConversation chat = getHubs().getChatByLocalId(hubId);
        if (chat == null) {
            return;
        }

        Hub hub = chat.getHub();
        if (hub == null) {
            return;
        }

        IFuture future = null;

        if (chat.isOwner()) {
            future = getProfile().delete_hub(hub);
        } else {
            future = getProfile().leave_hub(hub);
        }

        if ((future == null) || (callback == null)) {
            return;
        }

        // Added to pendingTasks before waiting so the task is held until HubDeleteTask removes
        // itself.
        FutureSlot<IFuture> task = new HubDeleteTask(callback);
        pendingTasks.add(task);
        task.init_on_complete(future);
    }

    /**
     * Resets the chat's preferences, then deletes one-to-one, locally created or owned chats and
     * leaves the rest. getHubActionTitle applies the same split to choose its title.
     */
    public final void leaveOrDeleteHubNow(HubConversation chat) {
        boolean isNotGroup;

        Hub hub = chat.getHub();
        if (hub == null) {
            return;
        }

        host.getPreferences().resetAllForChat(chat.getLocalId(), chat.getRemoteId());
        // delete non group immediately
        isNotGroup = !chat.isGroup();
        if (isNotGroup) {
            deleteHubNow(chat);
        } else if (chat.isLocal()) {
            deleteHubNow(chat);
        // delete group hub immediately if the user owns it
        } else if (chat.isOwner()) {
            deleteHubNow(chat);
        } else {
            leaveHubNow(chat);
        }
    }

    public final void leaveHub(HubConversation chat) {
        leaveOrDeleteHubNow(chat);
    }

    public void leaveHubAsync(final HubConversation chat) {
        ExecutorKt.runOnBackground(new Runnable() {
            @Override
            public void run() {
                leaveHub(chat);
            }
        });
    }

    /**
     * Sends the leave request without waiting for or observing its result.
     */
    public final void leaveHubNow(HubConversation chat) {
        if (chat == null) {
            return;
        }

        Hub hub = chat.getHub();
        if (hub == null) {
            return;
        }

        getProfile().leave_hub(hub);
    }

    public void refreshHubById(Hub hub) {
        refreshHubIfNeeded(hubs.indexOfHub(hub));
    }

    public final void refreshHubFromPeer(PeerItem peer) {
        if (peer == null) {
            return;
        }

        HubConversation chat = peer.getListener();
        refreshHub(chat);
    }

    /**
     * Only chats that exist at the index and whose tryLoadHub succeeds are refreshed; the private
     * peer is reloaded before the index-changed event so listeners see current data.
     */
    public final void refreshHubIfNeeded(int hubIndex) {
        if (hubIndex == -1) {
            return;
        }

        HubConversation hub = hubs.getChatAt(hubIndex);
        if (hub == null) {
            return;
        }
        if (!hub.tryLoadHub()) {
            return;
        }

        hub.loadPrivatePeer();
        EventPoster.postChatIndexChanged(hub, hubIndex);
    }

    /**
     * Takes the hub from the chat now but runs the deletion handling on the main thread.
     */
    public void notifyHubDeleted(HubConversation chat) {
        if (chat == null) {
            return;
        }

        final Hub hub = chat.getHub();
        ExecutorKt.postToMainThread(new Runnable() {
            @Override
            public void run() {
                handleHubDeleted(hub);
            }
        });
    }

    /**
     * Fetches the native profile from the host on first use and caches it until releaseProfile.
     */
    public UserProfile getProfile() {
        if (profile != null) {
            return profile;
        }
        profile = host.getUserProfile();
        return profile;
    }

    /**
     * Frees the native profile and clears the field so the next getProfile fetches a fresh one.
     */
    public void releaseProfile() {
        if (profile != null) {
            profile.delete();
            profile = null;
        }
    }

    /**
     * Blocks the calling thread until the native trust-level request completes; it goes through
     * the app's data hub profile rather than this instance's field.
     */
    public TrustLevelConst getTrustLevel(String remoteRecipientId) {
        return App.getDataHub().getProfile()
                .current_trust_level(remoteRecipientId)
                .wait_result_data();
    }

    public void deletePeerById(int peerId, PeerCallback callback) {
        deletePeer(peers.getPeerById(peerId), callback);
    }

    /**
     * A null peer counts as already deleted, so the callback gets onSuccess at once. Otherwise the
     * peer's chat drops its private peer before the native delete is sent.
     */
    public final void deletePeer(PeerItem peer, final PeerCallback callback) {
        if (peer == null) {
            if (callback != null) callback.onSuccess();
            return;
        }

        HubConversation hub = peer.getListener();
        if (hub != null) {
            hub.setPrivatePeer(null);
        }

        Peer nativePeer = peer.getPeer();
        IFuture future = getProfile().delete_peer(nativePeer);
        if ((future == null) || (callback == null)) {
            return;
        }

        FutureSlot<IFuture> task = new PeerDeleteTask(callback);
        pendingTasks.add(task);
        task.init_on_complete(future);
    }

    /**
     * Null handle or callback returns without sending a request, so no callback fires.
     */
    public void fetchMessageActivities(MessageItem activityHandle, ActivityCallback callback) {
        if ((activityHandle == null) || (callback == null)) {
            return;
        }

        Message message = activityHandle.getMessage();
        IFutureMessageActivitiesList future = getProfile().get_message_info(message);
        FutureSlot<IFutureMessageActivitiesList> task = new ActivityTask(activityHandle, callback);
        pendingTasks.add(task);
        task.init_on_complete(future);
    }

    /**
     * Synchronous counterpart of fetchMessageActivities: reads activities straight from the native
     * profile.
     */
    public AppMessageInfo getMessageActivities(MessageItem activityHandle) {
        if (activityHandle == null) {
            return null;
        }

        Message message = activityHandle.getMessage();
        VectorMessageActivities activities = getProfile().get_message_activities(message);
        return createActivityResult(activities, activityHandle);
    }

    public AppMessageInfo createActivityResult(VectorMessageActivities activities, MessageItem activityHandle) {
        return new AppMessageInfo(this, activities, activityHandle);
    }

    /**
     * Keeps an id unless it is the user's own or a known peer that already has a chat, then
     * creates hubs for the kept ids. Success is reported once as many creations succeeded as ids
     * were kept; an empty kept list triggers no callback.
     */
    public void createPrivateHubs(List<String> recipientsIds, BatchCallback callback) {
        List<String> selectedIds = new ArrayList<>();
        for (String remoteId : recipientsIds) {
            if ((!isLocalHub(remoteId)) || (hubs.findChatByUserId(remoteId) == null)) {
                selectedIds.add(remoteId);
            }
        }

        final BatchCallback batchCallback = callback;
        final List<String> targetIds = selectedIds;
        final AtomicInteger counter = new AtomicInteger(0);

        PrivateHubCallback onSuccess = new PrivateHubCallback() {
            @Override
            public void onSuccess(String remoteId) {
                if (counter.incrementAndGet() == targetIds.size()) {
                    batchCallback.onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                batchCallback.onError(error);
            }
        };

        for (String remoteId : targetIds) {
            createPrivateHubAsync(remoteId, onSuccess);
        }
    }

    /**
     * Unknown remote ids resolve to null peers, which deletePeer reports as immediate successes,
     * so they still count toward the total. Example: two ids with one unknown give one instant
     * success and one after the native delete.
     */
    public void deletePeers(List<String> remoteIds, BatchCallback callback) {
        final List<String> ids = remoteIds;
        final BatchCallback batchCallback = callback;
        final AtomicInteger counter = new AtomicInteger(0);

        PeerCallback onSuccess = new PeerCallback() {
            @Override public void onSuccess() {
                if (counter.incrementAndGet() == ids.size()) {
                    batchCallback.onSuccess();
                }
            }

            @Override public void onError(String error) {
                batchCallback.onError(error);
            }
        };

        for (String remoteId : remoteIds) {
            PeerItem peer = peers.getPeerByName(remoteId);
            deletePeer(peer, onSuccess);
        }
    }

    /**
     * The task is stored under the remote id before it starts waiting, so hasPendingPrivate is
     * already true by the time the result can arrive; PrivateHubTask removes the key when done.
     */
    public final void createPrivateHubAsync(String remoteId, PrivateHubCallback callback) {
        final String hubRemoteId = remoteId;
        final PrivateHubCallback hubCallback = callback;

        PrivateHubTask task = new PrivateHubTask();
        task.setCallback(hubCallback);
        task.setHubKey(hubRemoteId);
        UserProfile userProfile = getProfile();
        IFutureHub future = userProfile.create_private_hub(hubRemoteId);
        this.pendingPrivateHubs.put(hubRemoteId, task);
        task.init_on_complete(future);
    }

    /**
     * Null name and description become empty strings and a null avatar an empty array; name and
     * description are sent as UTF-8. The returned future is the same one the GroupHubTask waits
     * on.
     */
    public IFutureHub createGroupHub(Collection<String> recipientsIds, String hubName, String hubDescription, byte[] hubAvatar, ValueCallback<HubConversation> callback) {
        VectorString recipients = CollectionUtils.toVectorString(recipientsIds);
        if (hubName == null) {
            hubName = "";
        }
        if (hubDescription == null) {
            hubDescription = "";
        }
        if (hubAvatar == null) {
            hubAvatar = new byte[0];
        }

        byte[] name = hubName.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] description = hubDescription.getBytes(java.nio.charset.StandardCharsets.UTF_8);

        IFutureHub futureHubOf =
            app_core.user_profile_create_group_hub(profile, recipients, name, description, hubAvatar);
        FutureSlot<IFutureHub> task = new GroupHubTask(callback);
        pendingTasks.add(task);
        task.init_on_complete(futureHubOf);
        return futureHubOf;
    }

    /**
     * Creates or fetches the private hub, then starts a call in the found chat; skipped while a
     * creation for this id is pending.
     */
    public void makeCallByRemote(final androidx.fragment.app.FragmentActivity fragment, final String remoteId) {
        if (!hasPendingPrivate(remoteId)) {

            PrivateHubCallback callback = new PrivateHubCallback() {
                @Override
                public void onSuccess(String remoteId) {
                    HubConversation chat = hubs.findChatByRemoteId(remoteId);
                    if (chat != null) {
                        LLog.d("createPrivateChatMakeAndCall");
                        HubActions.startCall(fragment, chat);
                    }
                }

                @Override
                public void onError(String error) {
                    LLog.e(error);
                }
            };

            createPrivateHubAsync(remoteId, callback);
        }
    }

    /**
     * Like makeCallByRemote, with video.
     */
    public void makeVideoCallByRemote(final androidx.fragment.app.FragmentActivity fragment, final String remoteId) {
        if (!hasPendingPrivate(remoteId)) {
            PrivateHubCallback callback = new PrivateHubCallback() {
                @Override
                public void onSuccess(String remoteId) {
                    HubConversation chat = hubs.findChatByRemoteId(remoteId);
                    // Also checks the activity is not finishing, since the hub result can arrive
                    // after the user left the screen.
                    if (chat != null && !fragment.isFinishing()) {
                        sa.teldano.CallLauncher.startCall(fragment, chat);
                    }
                }

                @Override
                public void onError(String error) {
                    LLog.e(error);
                }
            };

            createPrivateHubAsync(remoteId, callback);
        }
    }

    /**
     * Messages without a hub, or whose hub has no chat in the list, are ignored. Otherwise the
     * chat may mark itself read, checks whether the answer needs a notification, and redraws the
     * message with the given flags.
     */
    public final void handleAnswer(Message message, final MessageFlags flags) {
        if ((message == null) || (message.get_hub() == null)) {
            return;
        }

        String chatRemoteId = message.get_hub().get_remote_id();
        HubConversation chat = hubs.findChatByRemoteId(chatRemoteId);
        if (chat == null) {
            return;
        }

        chat.markReadIfNeeded();
        int localId = message.get_local_id();
        chat.checkAnswerNotification(localId, flags);
        chat.onMessageUpdated(localId, null, flags);
    }

    /**
     * Returns false when the native profile has no call manager, which makes initProfile and
     * onStart fail.
     */
    public final boolean startSip() {
        ICallManager iCallManager = getProfile().get_sip();
        if (iCallManager == null) {
            return false;
        }

        sip = new CallManager(iCallManager, this);
        sip.start();
        return true;
    }

    public CallManager getSip() {
        return sip;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Auto backup is on unless its period is set to 0 (disabled) in the data settings.
     */
    public boolean isAutoBackupEnabled() {
        return host.getPreferences().getBackupPeriodDays() > 0;
    }

    /**
     * A backup before an update is asked for while auto backup is on.
     */
    public boolean isUpdateBackupEnabled() {
        return isAutoBackupEnabled();
    }

    public long countFavoriteMessages(int hubId) {
        return profile.count_favorite_messages_in_hub(hubId);
    }

    /**
     * Runs an update check that may post the update notification, with no callback or timeout.
     */
    public boolean refreshUpdates() {
        return checkUpdates(true, null);
    }

    /**
     * Any earlier timeout is cancelled first, and a new one is scheduled only when a callback is
     * given. The timeout is scheduled even when a fetch is already running, in which case false is
     * returned without a new fetch. Example: a call with a callback during a running fetch still
     * gets onTimeout after 5000 ms if that fetch has not finished by then.
     */
    public boolean checkUpdates(boolean validateForceUpdate, UpdateCallback callback) {
        if (pendingTimeout != null) {
            ExecutorKt.removeFromMainThread(pendingTimeout);
        }
        if (callback != null) {
            final UpdateCallback th = callback;
            pendingTimeout = new Runnable() {
                @Override
                public void run() {
                    cancelTimeout(th);
                }
            };
            ExecutorKt.postToMainThreadDelayed(pendingTimeout, UPDATE_TIMEOUT);
        }
        if (updateInProgress) {
            return false;
        }

        updateInProgress = true;
        fetchUpdates(validateForceUpdate, callback);
        return true;
    }

    /**
     * When the native profile is not ready the in-progress flag is cleared and nothing is fetched,
     * so the callback only hears back through the timeout. The request asks for up to 10 entries
     * for this flavour, platform, locale and CPU family.
     */
    public final void fetchUpdates(final boolean validateForceUpdate, final UpdateCallback callback) {
        if (!isReadyNoThrow()) {
            updateInProgress = false;
            return;
        }

        String appName = AppConfig.getFlavorName();
        String arch = app_core.get_cpu_family_generic();
        String os = AppConfig.getPlatform();
        String language = Locale.getDefault().toString();

        IFutureUpdateInfoList future =
                getSession().get_updates_for_arch(appName, os, language, 10, arch);

        UpdateFetchTask task = new UpdateFetchTask();
        task.setRegister(validateForceUpdate);
        task.setCallback(callback);
        task.init_on_complete(future);
        pendingTasks.add(task);
    }

    /**
     * Tells the caller the check timed out and forgets the runnable so later checks do not try to
     * cancel it.
     */
    public final void cancelTimeout(UpdateCallback callback) {
        callback.onTimeout();
        pendingTimeout = null;
    }

    public com.t1.android.logic.entity.data.UpdateList getUpdates() {
        return updates;
    }

    /**
     * Stores the list and posts a reload. A critical update suspends session requests and
     * responses. The notification is shown only when new versions exist and the caller asked for
     * it, and it is marked optional when no update is critical.
     */
    public void applyUpdates(List<Update> items, boolean checkForceUpdate) {
        updates.setUpdates(items);
        EventPoster.postChatsReloaded();
        boolean hasUpdates = updates.getHasNewVersions();
        boolean forceUpdate = updates.getHasCriticalUpdate();

        if (forceUpdate) {
            getSession().suspend_requests_and_responses(true);
        }
        if (hasUpdates && checkForceUpdate) {
            EventPoster.postRefreshAll();
            boolean optional = !updates.getHasCriticalUpdate();
            NotificationArguments notification = new NotificationArguments(optional, forceUpdate);
            AppNotificationManager.Companion.getInstance().show(Channel.UPDATE_AVAILABLE, notification);
        }
    }

    /**
     * A null list gives an empty result, and entries that Update.fromInfo cannot convert are
     * skipped.
     */
    public static List<Update> toUpdates(UpdateInfoList entries) {
        List<Update> items = new ArrayList<Update>();
        if (entries == null) {
            return items;
        }
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            UpdateInfo update = entries.get(i);
            Update item = Update.Companion.fromInfo(update);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Applies the count, and a count of 0 also removes the badge.
     */
    public static void updateBadge(int value) {
        ShortcutBadger.applyCount(App.getInstance(), value);
        if (value == 0) {
            ShortcutBadger.removeCount(App.getInstance());
        }
    }

    /**
     * Returns the delete title for one-to-one, locally created or owned chats and the leave title
     * otherwise, matching leaveOrDeleteHubNow.
     */
    public static int getHubActionTitle(HubConversation chat) {
        if (!chat.isGroup()) {
            return R.string.delete_hub_title;
        }
        if (chat.isLocal()) {
            return R.string.delete_hub_title;
        }
        if (chat.isOwner()) {
            return R.string.delete_hub_title;
        }
        return R.string.leave_hub_title;
    }

    public void scheduleBadgeUpdate() {
        ExecutorKt.runOnBackground(new Runnable() {
            @Override
            public void run() {
                updateBadgeCount();
            }
        });
    }

    /**
     * Reads the unread total from the host, stores it truncated to int and pushes it to the
     * launcher badge.
     */
    public void updateBadgeCount() {
        unreadCount = (int) host.getUnreadCount();
        updateBadge(unreadCount);
    }

    public void subscribeUploadProgress(Message message) {
        profile.subscribe_on_incoming_upload_progress(message);
    }

    public void unsubscribeUploadProgress(Message message) {
        profile.unsubscribe_on_incoming_upload_progress(message);
    }

    public class AnswerSlotHandler extends OnAnswerSlot {
        @Override
        public void handle(Message message, Answer answer) {
            LLog.d("OnAnswerSlotHandler");
            // Answer added and answer removed both reach here, flagged as an answer.
            Profile.runMessageAction(Profile.this, message, new MessageFlags(true, false));
        }
    }

    public class ActiveRequestsSlotHandler extends OnSizeSlot {
        @Override
        public void handle(long s) {
            Profile.this.setSize((int) s);
        }
    }

    public class MessagePinningSlotHandler extends OnMessageSlot {
        @Override
        public void handle(Message message) {
            LLog.d("OnMessagePinningSlotHandler");
            // Pin and unpin both reach here, flagged as pinning.
            Profile.runMessageAction(Profile.this, message, new MessageFlags(false, true));
        }
    }

    public class ChannelStateSlotHandler extends OnChannelStateChangesSlot {
        @Override
        public void handle(ChannelState channelState) {
            Profile.this.applyChannelState(channelState);
        }
    }

    /**
     * Adds the conference's hub as a chat before tracking it and announcing the invite.
     */
    public class ConferenceAddedSlotHandler extends OnConferenceSlot {
        @Override
        public void handle(Conference conference) {
            Profile.this.addHub(conference.getHub());
            VideoconferenceManager.track(conference);
            VideoconferenceManager.notifyState(conference, CallState.INVITE);
        }
    }

    public class ConferenceDeletedSlotHandler extends OnConferenceSlot {
        @Override
        public void handle(final Conference conference) {
            // Calendar entries are removed on the calling thread; hub removal and untracking run
            // on the main thread.
            CalendarSyncKt.deleteConferenceEvents(App.getInstance(), conference);
            ExecutorKt.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    Profile.this.onHubDeleted(conference.getHub());
                    VideoconferenceManager.untrack(conference);
                }
            });
        }
    }

    /**
     * The update arguments decide which branch runs. When the dispatch calls the second branch, a
     * local hub's conference is untracked and marked deleted, then the chat row is refreshed and a
     * conference event posted in all cases. Calendar events are updated after dispatching.
     */
    public class ConferenceUpdatedSlotHandler extends OnConferenceUpdatedEventArgsSlot {
        @Override
        public void handle(ConferenceUpdatedEventArgs args) {
            final Conference conference = args.getConference();

            LLog.d("OnConferenceUpdatedHandler");
            VideoconferenceManager.dispatchUpdate(args,
                state -> Profile.runConferenceAction(Profile.this, conference, state),
                () -> {
                    if (conference.getHub().is_local()) {
                        Profile.runLeaveConference(Profile.this, conference);
                    }
                    Profile.this.refreshHubById(conference.getHub());
                    EventPoster.postConference(conference);
                });

            CalendarSyncKt.updateCalendarEvents(App.getInstance(), conference);
        }
    }

    public class DownloadProgressSlotHandler extends OnDownloadProgressSlot {
        @Override
        public void handle(int filePreviewHint, int loc, double current, double progress) {
            // The first value is used as a chat local id to find the chat whose item shows the
            // progress.
            HubConversation hub = hubs.getChatByLocalId(filePreviewHint);
            if (hub != null) {
                hub.setItemLocation(loc, current, progress);
            }
        }
    }

    public class EnterWorkspaceSlotHandler extends OnEnterWorkspaceSlot {
        @Override
        public void handle(Workspace workspace) {
            if (AppConfig.isLoggingEnabled()) {
                host.getPreferences().addHubEvent(new HubEvent(true, workspace.getName()));
            }
        }
    }

    /**
     * New hubs go through the chat manager so the list stays sorted.
     */
    public class HubAddedSlotHandler extends OnHubSlot {
        @Override
        public void handle(Hub hub) {
            Profile.this.addHub(hub);
        }
    }

    /**
     * The counter is cast to int for the chat's position update. Reaching 0 posts a
     * conference-changed event, and the badge is recalculated for every change.
     */
    public class HubCounterSlotHandler extends OnHubLongSlot {
        @Override
        public void handle(Hub hub, long counter) {
            HubConversation chat = hubs.getChatByLocalId(hub.get_local_id());
            if (chat != null) {
                chat.markReadIfNeeded();
                chat.updatePosition((int) counter);
                if (counter == 0L) {
                    boolean isConference = chat.isConference();
                    EventPoster.postConferenceChanged(chat, isConference);
                }
            }

            Profile.this.scheduleBadgeUpdate();
        }
    }

    /**
     * Waits on a hub delete or leave future. getData throws on failure, so the catch turns that
     * into onError with the exception message. The finally resets the slot and removes it from
     * pendingTasks whichever way it ends.
     */
    public class HubDeleteTask extends FutureSlot<IFuture> {
        public HubCallback callback;

        public HubDeleteTask(HubCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handle() {
            try {
                getData();
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e1) {
                String errorCode = e1.getMessage();
                if (callback != null) {
                    callback.onError(errorCode);
                }
            } finally {
                reset();
                pendingTasks.remove(this);
            }
        }
    }

    public class HubDeletedSlotHandler extends HubSlot {
        @Override
        public void onHub(final Hub hub) {
            // Deletion handling runs on the main thread because onHubDeleted changes the chat list
            // and posts UI events.
            ExecutorKt.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    Profile.this.onHubDeleted(hub);
                }
            });
        }
    }

    public class HubUpdatedSlotHandler extends OnHubSlot {
        @Override
        public void handle(Hub hub) {
            Profile.this.refreshHubById(hub);
        }
    }

    /**
     * Progress with the current value at or above the second value counts as finished: e.g. 100 of
     * 100 pauses playback and unsubscribes that message, while 40 of 100 only moves the item's
     * progress.
     */
    public class IncomingUploadProgressSlotHandler extends OnIncomingUploadProgressSlot {
        @Override
        public void handle(int filePreviewHint, int loc, double current, double progress) {
            HubConversation hub = hubs.getChatByLocalId(filePreviewHint);
            if (hub != null) {
                if (current >= progress) {
                    hub.pauseItemPlayback(loc);
                    unsubscribeUploadProgress(hub.getMessage(loc));
                } else {
                    hub.setItemLocation(loc, current, progress);
                }
            }
        }
    }

    public class LeaveWorkspaceSlotHandler extends OnLeaveWorkspaceSlot {
        @Override
        public void handle(Workspace workspace) {
            if (AppConfig.isLoggingEnabled()) {
                host.getPreferences().addHubEvent(new HubEvent(false, workspace.getName()));
            }
        }
    }

    /**
     * Starts the sync service once a login succeeds and a recipient can be loaded; failures are
     * only logged so the native slot call is not aborted.
     */
    public class LoginSuccessfulSlotHandler extends OnChangedSlot {
        @Override
        public void handle() {
            try {
                if (ensureConnected()) {
                    App.getConfig().getSyncService().start();
                }
            } catch (Exception e) {
                LLog.e(e, "error in OnLoginSuccessful");
            }
        }
    }

    public class MentionCounterSlotHandler extends OnMentionCounterUpdatedSlot {
        @Override
        public void handle(Hub hub, long from, long to) {
            LLog.d("OnMentionCounterUpdatedHandler in chat: " +
                hub.get_local_id() + "; from: " + from + " to: " + to);

            HubConversation hubItem = hubs.getChatByLocalId(hub.get_local_id());
            if (hubItem != null) {
                hubItem.onMentionsChanged(from, to);
            }
        }
    }

    public class MentionedSlotHandler extends OnMessageSlot {
        @Override
        public void handle(Message message) {
            LLog.d("OnMentionedHandler in chat: " + message.get_hub_id());
            HubConversation hubItem = hubs.getChatByLocalId(message.get_hub_id());
            if (hubItem != null) {
                LLog.i("OnMentionedHandler in chat: " + hubItem.getRemoteId());
                hubItem.onMentioned(message);
            }
        }
    }

    public class MessageUpdatedSlotHandler extends OnMessageUpdatedSlot {
        @Override
        public void handle(MessageUpdatedEventArgs args) {
            LLog.d("OnMessageUpdatedInHubHandler messageLocalId = " + args.getMessageLocalID());

            // Chats are matched by remote id; updates for chats not in the list are dropped.
            HubConversation hub = hubs.findChatByRemoteId(args.getHubID());
            if (hub != null) {
                hub.markReadIfNeeded();
                hub.onMessageUpdated(args.getMessageLocalID(), args, null);
            }
        }
    }

    public class MessagesDeletedSlotHandler extends OnStringVectorIntSlot {
        @Override
        public void handle(String hubId, VectorInt messages) {
            HubConversation chat = hubs.findChatByRemoteId(hubId);
            if (chat != null) {
                chat.markReadIfNeeded();
                chat.onDeleteMessages(CollectionUtils.toIntegerList(messages));
            }
        }
    }

    /**
     * A message for a chat not yet in the list is handed to HubUtils.waitForChat instead of being
     * dropped.
     */
    public class NewMessageSlotHandler extends OnStringMessageSlot {
        @Override
        public void handle(final String hubId, final Message message) {
            LLog.d("OnNewMessageInHubHandler hubId = " + hubId);
            HubConversation chat = hubs.findChatByRemoteId(hubId);
            if (chat != null) {
                chat.markReadIfNeeded();
                chat.onNewMessageUi(message);
            } else {
                HubUtils.waitForChat(hubId, hubs, message);
            }
        }
    }

    public class PeerAddedSlotHandler extends OnPeerSlot {
        @Override
        public void handle(Peer peer) {
            Profile.this.onPeerAdded(peer);
        }
    }

    /**
     * Same result handling as HubDeleteTask, but through uiHandle, with the peer callback.
     */
    public class PeerDeleteTask extends UiFutureSlot<IFuture> {
        public final PeerCallback callback;

        public PeerDeleteTask(PeerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void uiHandle() {
            try {
                getData();
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e1) {
                String errorCode = e1.getMessage();
                if (callback != null) {
                    callback.onError(errorCode);
                }
            } finally {
                reset();
                pendingTasks.remove(this);
            }
        }
    }

    public class PeerDeletedSlotHandler extends PeerSlot {
        @Override
        public void onPeer(Peer peer) {
            Profile.this.onPeerDeleted(peer);
        }
    }

    public class PeerUpdatedSlotHandler extends OnPeerSlot {
        @Override
        public void handle(Peer peer) {
            Profile.this.onPeerUpdated(peer);
        }
    }

    /**
     * Reports the created or existing hub's remote id to the callback. On failure the callback
     * gets the message first, then a not-found error shows a user-not-found toast and any other
     * error is logged with a user-not-added toast. The finally always removes the key so the
     * remote id can be requested again.
     */
    public class PrivateHubTask extends UiFutureSlot<IFutureHub> {
        public PrivateHubCallback callback;
        public String hubKey;

        public void setCallback(PrivateHubCallback callback) {
            this.callback = callback;
        }

        public void setHubKey(String hubKey) {
            this.hubKey = hubKey;
        }

        @Override
        public void uiHandle() {
            try {
                IFutureHub future = getData();
                // getData returns the future itself, so the hub is read from it here; it has
                // completed by the time this handler runs.
                Hub hub = future.wait_result_data();
                String remoteId = hub.get_remote_id();
                if (callback != null) {
                    callback.onSuccess(remoteId);
                }
            } catch (Exception e1) {
                String errorCode = e1.getMessage();
                if (callback != null) {
                    callback.onError(errorCode);
                }
                boolean isNotFound = app_core.match_error_code_string(errorCode, C2SResponseStatus.NotFound);
                if (isNotFound) {
                    Toaster.showUserNotFound();
                } else {
                    LLog.e(e1, "OnCreatePrivateHubHandler error");
                    Toaster.showUserNotAdded();
                }
            } finally {
                reset();
                pendingPrivateHubs.remove(hubKey);
            }
        }
    }

    public class RecipientUpdatedSlotHandler extends RecipientSlot {
        @Override
        public void onRecipient(Recipient recipient) {
            Profile.this.onRecipientUpdated(recipient);
        }
    }

    public class RecipientsReceivedSlotHandler extends OnRecipientsReceivedSlot {
        @Override
        public void handle(Message message, VectorRecipients recipients) {
            // A new recipient list only changes how the message is shown, so the message is
            // redrawn without flags.
            HubConversation chat = hubs.getChatByLocalId(message.get_hub_id());
            if (chat != null) {
                chat.onMessageUpdated(message.get_local_id(), null, null);
            }
        }
    }

    /**
     * Reloads every chat's messages, then posts a clear event.
     */
    public class ReloadSlotHandler extends UiChangedSlot {
        @Override
        public void handle() {
            hubs.refreshAllMessages();
            EventPoster.postClearChats();
        }
    }

    /**
     * Static because it only forwards non-null states to the event bus and uses no profile state.
     */
    public static class SessionStateSlotHandler extends OnSessionStateChangedSlot {
        @Override
        public void handle(SessionState state) {
            if (state != null) {
                EventPoster.postSession(state);
            }
        }
    }

    public static class StrictSessionStateSlotHandler extends OnSessionStateChangedSlot {
        @Override
        public void handle(SessionState state) {
            if (state != null) {
                EventPoster.postConnectionSession(state);
            }
        }
    }

    public class TypingSlotHandler extends OnStringSlot {
        @Override
        public void handle(String hubId) {
            HubConversation chat = hubs.findChatByRemoteId(hubId);
            if (chat != null) {
                chat.markReadIfNeeded();
                chat.updateTypingRecipients();
            }
        }
    }

    public class UploadProgressSlotHandler extends OnUploadProgressSlot {
        @Override
        public void handle(int filePreviewHint, int loc, double current, double progress) {
            HubConversation hub = hubs.getChatByLocalId(filePreviewHint);
            if (hub != null) {
                hub.setItemLocation(loc, current, progress);
            }
        }
    }

    /**
     * register carries checkUpdates' validateForceUpdate and decides whether applyUpdates may show
     * the notification. On error a reload is still posted so screens waiting on the list update.
     * The finally always cancels any pending timeout and clears updateInProgress, allowing the
     * next check.
     */
    public class UpdateFetchTask extends UiFutureSlot<IFutureUpdateInfoList> {
        public boolean register;
        public UpdateCallback callback;

        public void setRegister(boolean register) {
            this.register = register;
        }

        public void setCallback(UpdateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void uiHandle() {
            try {
                IFutureUpdateInfoList future = getData();
                UpdateInfoList updates = future.wait_result_data();
                List<Update> items = Profile.toUpdates(updates);
                applyUpdates(items, register);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                EventPoster.postChatsReloaded();
                String errorCode = e.getMessage();
                if (callback != null) {
                    callback.onError(errorCode);
                }

                LLog.e(e, "error OnRegisterDeviceHandler, msg = %s", errorCode);
            } finally {
                reset();
                pendingTasks.remove(this);
                if (pendingTimeout != null) {
                    ExecutorKt.removeFromMainThread(pendingTimeout);
                    pendingTimeout = null;
                }

                updateInProgress = false;
            }
        }
    }

    /**
     * Turns the created group hub into a chat and hands it to the callback on the main thread. A
     * null hub or chat ends without calling back, and errors are only logged, so the callback
     * never hears of a failure.
     */
    public class GroupHubTask extends FutureSlot<IFutureHub> {
        public final ValueCallback<HubConversation> callback;

        public GroupHubTask(ValueCallback<HubConversation> callback) {
            this.callback = callback;
        }

        @Override
        public void handle() {
            try {
                IFutureHub future = getData();
                final Hub hub = future.wait_result_data();
                if (hub == null) {
                    return;
                }

                final HubConversation chat = hubs.createChatAndNotify(hub);
                if ((chat == null) || (callback == null)) {
                    return;
                }

                ExecutorKt.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.call(chat);
                    }
                });
            } catch (Exception e) {
                LLog.e(e);
            } finally {
                reset();
                pendingTasks.remove(this);
            }
        }
    }

    /**
     * Builds message info from the fetched activities; a null result becomes the error
     * "serialization_error". The callback is used without a null check, which
     * fetchMessageActivities guarantees by refusing a null callback.
     */
    public class ActivityTask extends UiFutureSlot<IFutureMessageActivitiesList> {
        public final MessageItem activityHandle;
        public final ActivityCallback callback;

        public ActivityTask(MessageItem activityHandle, ActivityCallback callback) {
            this.activityHandle = activityHandle;
            this.callback = callback;
        }

        @Override
        public void uiHandle() {
            try {
                IFutureMessageActivitiesList future = getData();
                VectorMessageActivities activities = future.wait_result_data();
                AppMessageInfo info = createActivityResult(activities, activityHandle);
                if (info != null) {
                    callback.onResult(info);
                } else {
                    callback.onError("serialization_error");
                }
            } catch (Exception e) {
                LLog.e(e);
                String errorCode = e.getMessage();
                callback.onError(errorCode);
            } finally {
                reset();
                pendingTasks.remove(this);
            }
        }
    }

    public interface PrivateHubCallback {
        void onError(String error);

        void onSuccess(String remoteId);
    }

    public interface PeerCallback {
        void onError(String error);

        void onSuccess();
    }

    public interface HubCallback {
        void onError(String error);

        void onSuccess();
    }

    public interface ActivityCallback {
        void onError(String error);

        void onResult(AppMessageInfo messageInfo);
    }

    /**
     * Static entry points used by the slot handler lambdas and inner classes to reach the instance
     * methods with an explicit profile.
     */
    public static void runLeaveConference(Profile profile, Conference conference) {
        profile.deleteConference(conference);
    }

    public static void runConferenceAction(Profile profile, Conference conference, CallState callState) {
        profile.handleConference(conference, callState);
    }

    public static void runMessageAction(Profile profile, Message message, MessageFlags action) {
        profile.handleAnswer(message, action);
    }

    public interface UpdateCallback {
        void onError(String error);

        void onTimeout();

        void onSuccess();
    }

    public interface BatchCallback {
        void onError(String error);

        void onSuccess();
    }
}
