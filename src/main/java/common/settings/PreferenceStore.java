/*
 * Holds the app's user settings in memory and saves each change as a string in an
 * IKeyValueRepository. init must run first: it records the repository, fills the static key names
 * from the generated settings class, loads each cached field with its default and parses the
 * pinned-chat map. Until then, reads through getRawValue give empty strings, writes are dropped
 * and pinnedChats is null. Setters update the field and write its string form; some write only
 * when the value changes. Per-chat notification options are stored under a base key plus "_" and a
 * chat id, and the channel methods stack ChannelNotificationSettings layers over the default
 * source. Hub events and backup history are kept as JSON lists, each under a single key.
 */
package common.settings;

import android.content.res.Resources;

import com.app.core.generated.IKeyValueRepository;
import com.app.core.generated.settings;
import com.google.gson.reflect.TypeToken;
import com.silarc.android.R;
import com.t1.android.App;
import com.t1.android.logic.entity.backup.BackupHistory;
import com.t1.android.utils.log.LLog;
import com.t1.android.view.photoviewer.utils.AndroidUtilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import sa.teldano.CallSession;
import sa.selviro.ContactColor;
import sa.dd.LockType;
import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;
import sa.lanbetec.PeerItem;
import sa.lanbetec.RecipientItem;
import sa.lanbetec.SenderInfo;
import sa.melvirex.PushManager;
import sa.lordadex.EventPoster;
import sa.belvitro.PeerCache;
import sa.lorrodex.HubEvent;
import sa.beldelix.AppConfig;
import sa.beldelix.BuildVersion;
import sa.beldelix.CollectionUtils;
import sa.beldelix.DateUtils;
import sa.beldelix.GsonHolder;
import sa.beldelix.TextUtils2;

public class PreferenceStore {
    public boolean screenCaptureAllowed = false;
    /**
     * Starts as the AUTO name; init replaces it with the value stored under "PUSH_TYPE", using
     * that same name as the default.
     */
    public String pushType = PushManager.PushType.AUTO.name();
    /**
     * Each look-after flag starts true, and init reloads it from its own key with "true" as the
     * fallback.
     */
    public boolean lookAfterRestrictStatus = true;
    public boolean lookAfterPowerOptimization = true;
    public boolean lookAfterOverlay = true;

    /**
     * Gson type token for the pinned-chat map, used by both parse attempts in init; the anonymous
     * subclass keeps the generic Map<String, Long> argument available at runtime.
     */
    public Type pinnedChatsType = new TypeToken<Map<String, Long>>() {
    }.getType();
    /**
     * Maps a conversation remote id to its pin time in milliseconds, as set by pinChat. It stays
     * null until init assigns it, so the pin methods need init to have run.
     */
    public Map<String, Long> pinnedChats;
    public boolean shouldShowBackupBadge = false;
    public boolean declineIncomingGsm = false;

    public List<HubEvent> getHubEvents() {
        // An empty stored value, which is also what a missing repository gives, is read as an
        // empty JSON array. A null parse result becomes a new list, so addHubEvent can always
        // append to what it gets.
        String events = getRawValue("HUB_EVENTS");
        if (events.isEmpty()) {
            events = "[]";
        }

        Type type = new TypeToken<List<HubEvent>>() {
        }.getType();
        List<HubEvent> hubEvents = GsonHolder.gson.fromJson(events, type);
        return hubEvents != null ? hubEvents : new ArrayList<>();
    }

    /**
     * Keeps only the events whose getEventType differs from eventType and stores them again. For
     * example, a flag of true drops the true-typed events and keeps the false ones.
     */
    public void removeHubEventsByFlag(boolean eventType) {
        List<HubEvent> events = getHubEvents();
        List<HubEvent> newEvents = new ArrayList<>();
        for (HubEvent event : events) {
            if (event.getEventType() != eventType)
                newEvents.add(event);
        }
        String json = GsonHolder.gson.toJson(newEvents);

        setValue("HUB_EVENTS", json);
    }

    public void addHubEvent(HubEvent event) {
        // Reads, changes and rewrites the whole JSON list: the event goes at the end and the full
        // list is stored again.
        List<HubEvent> events = getHubEvents();
        events.add(event);

        String json = GsonHolder.gson.toJson(events);
        setValue("HUB_EVENTS", json);
    }

    /**
     * Backup interval in days. init loads it with 7 as the default, and getBackupPeriodText has
     * labels only for 7 and 31.
     */
    public int backupPeriod = 7;

    /**
     * Date at zero milliseconds, used as the never-backed-up value for lastBackupDate and by
     * resetBackupDate.
     */
    public static final Date epochDate = new Date(0);

    /**
     * Backing store for every persisted value. It is null until init; the helper methods below
     * check for that and turn reads into empty strings and writes into no-ops.
     */
    public IKeyValueRepository repository = null;

    /**
     * Key names filled by init from the generated settings class. Before init they are null, so a
     * per-chat key built from one would start with the text "null".
     */
    public static String messageStorageTimeKey;
    public static String messageFontSizeKey;
    public static String linkPreviewKey;
    public static String autoDownloadByWiFiKey;
    public static String autoDownloadByMobileKey;
    public static String compressPhotosKey;
    public static String autoLockKey;
    /**
     * Starts with a literal, but init replaces it with the generated name.
     */
    public static String backupPeriodKey = "backup_period";
    public static String lockTypeKey;
    public static String ledKey;
    public static String messageVibrationKey;
    public static String callVibrationKey;
    public static String messageSoundKey;
    public static String callSoundKey;

    /**
     * These initial values only hold before init, which overwrites each field from the repository.
     */
    public int notificationChannelsVersion;
    public int messageStorageTime = 0;
    public int messageFontSize = 14;
    public boolean linkPreview = true;
    public boolean autoDownloadByWiFi = false;
    public boolean autoDownloadByMobile = false;
    public boolean compressPhotos = false;
    /**
     * Key for the stored PIN; when no PIN is stored, init forces the default lock type.
     */
    public static String lockPinKey = "lock_pin";
    public static String defaultPin = "";
    public static String offValue = "off";
    public static final String OFF = "off";
    /**
     * Lock type used when no PIN is stored, when the stored type fails to parse, and after
     * resetLockType.
     */
    public static final LockType defaultLockType = LockType.DISABLE;
    public static String doNotDisturbKey = "do_not_disturb";

    public LockType lockType;
    public String lockPin;
    public int autoLock = 0;
    /**
     * Starts at epochDate. init replaces it with the stored millis, and setLastBackupDate keeps it
     * in step with "last_backup_date".
     */
    public Date lastBackupDate = epochDate;

    /**
     * Security counters, each mirrored under its own key and written on every set call, even when
     * the value is unchanged.
     */
    public int pinEnterLockTime;
    public int pinAttempts = 0;
    public int biometricAttempts = 0;
    public boolean collapseLock = false;
    /**
     * Set by init from isEchoMode and by toggleEchoMode; the toggle stores the flipped value
     * without the production check that isEchoMode applies.
     */
    public boolean echoMode;

    public boolean isLegacyFlagSet() {
        return false;
    }

    public boolean isNoopFlagSet() {
        return false;
    }

    /**
     * Builds the repository key prefix for a chat's message channel. For example, postfix "42"
     * gives message_notification_id_channel_42, which generateNextValue turns into
     * message_notification_id_channel_42_0 when nothing is stored.
     */
    public static String messageNotificationChannelId(String idPostfix) {
        return "message_notification_id_channel_" + idPostfix;
    }

    public static String answerNotificationChannelId(String idPostfix) {
        return "answer_notification_id_channel_" + idPostfix;
    }

    /**
     * Root of every channel chain built below. It is constructed with this store during field
     * initialisation and loaded by init once the key names are set.
     */
    public final GlobalNotificationSettings defaultPeerSource =
            new GlobalNotificationSettings(this);

    /**
     * Gets this store at construction and is loaded with the repository as the last step of init.
     */
    public final BackupSettings settingsObserver = new BackupSettings(this);

    public BackupSettings getSettingsObserver() {
        return settingsObserver;
    }

    public ChannelSettings getDefaultPeerSource() {
        return defaultPeerSource;
    }

    public void pinChat(HubConversation hub) {
        // Pinning a chat that is already pinned overwrites its timestamp. The whole map is
        // serialized and stored after each change.
        pinnedChats.put(hub.getRemoteId(), System.currentTimeMillis());
        String json = GsonHolder.gson.toJson(pinnedChats);
        setValue("pinned_chats", json);
    }

    public void unpinChat(String remoteId) {
        // Writes only when an entry was actually removed, so unpinning an unknown id leaves the
        // stored JSON as it was.
        if (pinnedChats.remove(remoteId) != null) {
            String json = GsonHolder.gson.toJson(pinnedChats);
            setValue("pinned_chats", json);
        }
    }

    public void unpinChat(HubConversation hub) {
        unpinChat(hub.getRemoteId());
    }

    public final String getRawValue(String key) {
        return repository == null ? "" : repository.getValue(key);
    }

    public final String getRawValueOr(String key, String def) {
        // def is handed to the repository only when one is set; with no repository the result is
        // the empty string, not def.
        return repository == null ? "" : repository.getValue(key, def);
    }

    public final Boolean getBooleanValue(String key) {
        String value = getRawValue(key);
        // Three-state read: a blank value gives null, meaning unset. Otherwise Boolean.valueOf
        // applies, so "TRUE" reads as true and any other text reads as false.
        return TextUtils2.isBlank(value) ? null : Boolean.valueOf(value);
    }

    public void setValue(String key, String value) {
        // Writes are silently dropped until init has supplied a repository.
        if (repository == null) return;
        repository.set_value(key, value);
    }

    public final void setBooleanValue(String key, boolean value) {
        setValue(key, String.valueOf(value));
    }

    public final void removeValue(String key) {
        if (repository == null) return;

        repository.remove_value(key);
    }

    public final void resetValue(String key) {
        if (repository == null) return;

        boolean valueRemoved = repository.remove_value(key);
        // When remove_value returns false, an error is logged only if the key still holds a
        // non-empty value, so resetting a key that was never set stays quiet.
        if (!valueRemoved && !repository.getValue(key, "").isEmpty()) {
            LLog.e("Can't reset value - " + key);
        }
    }

    public final String getOrCreateValue(String prefix, boolean createNew) {
        try {
            // Any RuntimeException from reading, parsing or storing is logged and turned into the
            // empty string, so callers receive "" instead of an exception.
            return generateNextValue(prefix, createNew);
        } catch (RuntimeException e) {
            LLog.e(e);
            return "";
        }
    }

    // With createNew the numeric suffix of the stored value is incremented and saved.
    public final String generateNextValue(String prefix, boolean createNew) {
        String src = getRawValue(prefix);
        // For example, if the value stored under p is "p_3" and parseTrailingInt reads 3,
        // createNew gives "p_4" and saves it back under p.
        if (createNew) {
            int id = TextUtils2.parseTrailingInt(src);
            src = prefix + "_" + (id + 1);
            setValue(prefix, src);
        }
        else if (TextUtils2.isBlank(src)) {
            // Without createNew, a blank value yields prefix_0, which is returned but not stored;
            // a non-blank stored value is returned unchanged.
            src = prefix + "_0";
        }

        return src;
    }

    public String getOrCreateNamedValue(String prefix, boolean createNew) {
        return getOrCreateValue(prefix, createNew);
    }

    /*generals*/
    public int getMessageFontSize() {
        return messageFontSize;
    }

    public void setMessageFontSizeValue(int value) {
        // An unchanged size skips both the write and the event. A new size updates the field,
        // stores the value, then posts the new size.
        if (messageFontSize != value) {
            String sValue = String.valueOf(value);
            messageFontSize = value;
            setValue(messageFontSizeKey, sValue);
            EventPoster.postFontSize(value);
        }
    }

    public boolean isLinkPreview() {
        return linkPreview;
    }

    public void setLinkPreview(boolean value) {
        // Same change-only pattern as the other general setters: an equal value neither writes nor
        // touches the field.
        if (linkPreview != value) {
            String sValue = String.valueOf(value);
            setValue(linkPreviewKey, sValue);
            linkPreview = value;
        }
    }

    public boolean isAutoDownloadByWiFi() {
        return autoDownloadByWiFi;
    }

    public void setAutoDownloadByWiFi(boolean value) {
        if (autoDownloadByWiFi != value) {
            String sValue = String.valueOf(value);
            setValue(autoDownloadByWiFiKey, sValue);
            autoDownloadByWiFi = value;
        }
    }

    public boolean isAutoDownloadByMobile() {
        return autoDownloadByMobile;
    }

    public void setAutoDownloadByMobile(boolean value) {
        if (autoDownloadByMobile != value) {
            String sValue = String.valueOf(value);
            setValue(autoDownloadByMobileKey, sValue);
            autoDownloadByMobile = value;
        }
    }

    public boolean isCompressPhotos() {
        return compressPhotos;
    }

    public void setCompressPhotos(boolean value) {
        if (compressPhotos != value) {
            String sValue = String.valueOf(value);
            setValue(compressPhotosKey, sValue);
            compressPhotos = value;
        }
    }

    /*chat notifications*/
    public String getChatNotificationChannel(String chatName, boolean disabled) {
        // The disabled flag is passed as createNew, so true stores and returns the next suffix
        // (for example ..._1 becomes ..._2) instead of reading the current id.
        return getOrCreateValue(messageNotificationChannelId(chatName), disabled);
    }

    public String getAnswerNotificationChannel(String chatName, boolean disabled) {
        return getOrCreateValue(answerNotificationChannelId(chatName), disabled);
    }

    public void addBackupHistory(String path, boolean action) {
        // History comes back newest first. The new entry goes to the front, followed by at most 19
        // of the newest old entries, so at most 20 are stored; with 25 saved entries, the oldest 6
        // are dropped.
        ArrayList<BackupHistory> backupHistoryList = getBackupHistory();
        BackupHistory history = new BackupHistory();
        history.setAction(action);
        history.setFilePath(path);
        history.setDate(new Date());
        history.setDeviceMarketName(AndroidUtilities.getDeviceMarketName());
        ArrayList<BackupHistory> historyToSave = new ArrayList<>();
        historyToSave.add(history);
        int count = Math.min(19, backupHistoryList.size());
        for (int i = 0; i < count; i++) {
            historyToSave.add(backupHistoryList.get(i));
        }
        saveBackupHistory(historyToSave);

    }


    public ChannelSettings colorChannel(ContactColor color) {
        // A color channel wraps the default source directly, with no group or peer layer between
        // them.
        return new ChannelNotificationSettings(
                this, new ChannelKey(color), getDefaultPeerSource()
        );
    }

    public String getChannelForChatInfo(PeerItem peer, boolean disabled) {
        String chatName = peer.getRemoteId();

        // The shared color channel id is used only when this chat's own resolved settings equal
        // the bare color channel and that color channel is not the default. Otherwise the per-chat
        // answer channel is returned.
        if (peer.getColor() != ContactColor.NO_COLOR) {
            ChannelSettings colorChannel = colorChannel(peer.getColor());
            ChannelSettings myChannel = resolveChatChannel(chatName);
            if (colorChannel.equals(myChannel) && !isDefaultChannel(colorChannel))
                return getColorChannel(peer.getColor(), disabled);
        }

        return getAnswerNotificationChannel(chatName, disabled);
    }

    public ChannelSettings getChannelForChat(HubConversation conversation, PeerItem displayPeer) {
        // With no display peer there is no channel, so callers must handle a null result.
        if (displayPeer == null)
            return null;

        ContactColor color = displayPeer.getColor();
        return buildChannel(conversation, displayPeer.getRemoteId(), color);
    }

    public ChannelSettings getChannelFor(HubConversation conversation) {
        // For a private chat with a peer, the peer is looked up by remote id in the peer cache; if
        // it is not cached, getChannelForChat returns null. Other conversations go through the
        // message path with no message, which keys on the conversation's remote id and has no
        // color.
        if (conversation.isPrivate() && conversation.getPeer() != null) {
            String remoteId = conversation.getPeer().getRemoteId();
            PeerItem peer = App.getDataHub().getPeerCache().getPeerByName(remoteId);
            return getChannelForChat(conversation, peer);
        }

        return getChannelForMessage(conversation, null);
    }

    public ChannelSettings getChannelForTarget(CallSession session) {
        PeerCache cache = App.getDataHub().getPeerCache();
        // The call starter's id names the peer layer. If that peer is not cached, the color is
        // null, which buildChannel treats the same as NO_COLOR.
        String remoteId = session.getStarterId();
        PeerItem peer = cache.getPeerByName(remoteId);
        return buildChannel(session.getHub(), remoteId, peer != null ? peer.getColor() : null);
    }

    public ChannelSettings getChannelForMessage(
            HubConversation conversation, MessageItem msg
    ) {
        ContactColor color = null;
        // The color comes from the message's sender source; with no message or no source, the
        // channel has no color layer.
        PeerItem sp = msg != null ? msg.getSenderSource() : null;

        if (sp != null)
            color = sp.getColor();

        return buildChannel(conversation, resolveChatKey(conversation, msg), color);
    }

    public final String getColorChannel(ContactColor color, boolean disabled) {
        // The color's enum name is added to "color_", so a constant named X gives the prefix
        // message_notification_id_channel_color_X.
        String color_id = "color_" + color.name();
        return getChatNotificationChannel(color_id, disabled);
    }

    public final String resolveChatKey(HubConversation conversation, MessageItem message) {
        // Priority is the sender source's id, then the sender's peer id, then the conversation's
        // id; message.getSender() is used without a null check.
        if (message != null) {
            SenderInfo from = message.getSender();
            PeerItem peerFrom = from.getSource();
            RecipientItem peerTo = from.getPeer();
            if (peerFrom != null) return peerFrom.getRemoteId();

            if (peerTo != null) return peerTo.getRemoteId();
        }

        return conversation.getRemoteId();
    }

    public final ChannelSettings buildChannel(
            HubConversation conversation, String name, ContactColor color
    ) {
        // Layers are stacked outward from the root: the default source, then a CHAT layer for
        // group conversations, then a color layer when a real color is given, and last the PEER
        // layer for name, which is returned. A group with a color gives peer over color over chat
        // over default; a private chat without a color gives peer over default.
        ChannelSettings hubSettings = getDefaultPeerSource();
        if (conversation.isGroup()) {
            hubSettings = new ChannelNotificationSettings(
                    this, new ChannelKey(conversation.getRemoteId(), ChannelKey.OwnerType.CHAT),
                    hubSettings
            );
        }

        ChannelSettings colorSettings = hubSettings;
        if (color != null && color != ContactColor.NO_COLOR)
            colorSettings = new ChannelNotificationSettings(
                    this, new ChannelKey(color), hubSettings
            );

        return new ChannelNotificationSettings(
                this, new ChannelKey(name, ChannelKey.OwnerType.PEER),
                colorSettings
        );
    }

    public String getNotificationChannelFor(
            HubConversation conversation,
            MessageItem msg,
            boolean disabled
    ) {
        // Follows the same rule as getChannelForChatInfo, but uses the resolved chat key and the
        // sender source's color, and falls back to the message channel id instead of the answer
        // channel id.
        String name = resolveChatKey(conversation, msg);
        PeerItem sp = msg == null ? null : msg.getSender().getSource();
        if (sp != null && sp.getColor() != ContactColor.NO_COLOR) {
            ChannelSettings colorSettings = colorChannel(sp.getColor());
            ChannelSettings mySettings = resolveChatChannel(name);
            if (colorSettings.equals(mySettings) && !isDefaultChannel(colorSettings))
                return getColorChannel(sp.getColor(), disabled);
        }

        return getChatNotificationChannel(name, disabled);
    }

    public ChannelSettings resolveChatChannel(String chatName) {
        // Unlike buildChannel, a group found under this id gets only the CHAT layer over the
        // default and returns early. Any other id, including an unknown one, gets an optional
        // contact color layer and then a PEER layer.
        ChannelSettings result = getDefaultPeerSource();
        HubConversation hub = App.getDataHub().hubs.findChatByRemoteId(chatName);
        if (hub != null && hub.isGroup()) {
            return new ChannelNotificationSettings(
                    this, new ChannelKey(chatName, ChannelKey.OwnerType.CHAT), result
            );
        }

        PeerItem contact = App.getDataHub().getPeerCache().getPeerByName(chatName);
        if (contact != null && contact.getColor() != ContactColor.NO_COLOR) {
            result = new ChannelNotificationSettings(
                    this, new ChannelKey(contact.getColor()), result
            );
        }

        result = new ChannelNotificationSettings(
                this, new ChannelKey(chatName, ChannelKey.OwnerType.PEER), result
        );

        return result;
    }

    public boolean isDefaultChannel(ChannelSettings channel) {
        // Decided by ChannelSettings equality with the shared root; a null channel counts as not
        // default.
        return Objects.equals(channel, defaultPeerSource);
    }

    public Boolean getLedFor(String chatName) {
        // Per-chat keys are the base key, "_" and the id: if ledKey were K, chat 42 would be
        // stored under K_42. The result is null when no override is set.
        return getBooleanValue(ledKey + "_" + chatName);
    }

    public void setLedFor(String idName, boolean value) {
        setBooleanValue(ledKey + "_" + idName, value);
    }

    public void resetLedFor(String remoteId) {
        resetValue(ledKey + "_" + remoteId);
    }

    public void setDoNotDisturbFor(String idName, boolean value) {
        // Stores the boolean as text under do_not_disturb_ plus the id; the getter below reads a
        // blank value as null, like getBooleanValue.
        setValue(doNotDisturbKey + "_" + idName, String.valueOf(value));
    }

    public Boolean getDoNotDisturbFor(String idName) {
        String value = getRawValue(doNotDisturbKey + "_" + idName);
        return TextUtils2.isBlank(value) ? null : Boolean.valueOf(value);
    }

    public void resetDoNotDisturbFor(String idName) {
        resetValue(doNotDisturbKey + "_" + idName);
    }

    public void setMessageVibrationFor(String chatName, String vibrationType) {
        String vibrationKey = messageVibrationKey + "_" + chatName;
        setValue(vibrationKey, vibrationType);
    }

    public String getMessageVibrationFor(String chatName) {
        return getRawValue(messageVibrationKey + "_" + chatName);
    }

    public void resetMessageVibrationFor(String remoteId) {
        resetValue(messageVibrationKey + "_" + remoteId);
    }

    public void setCallVibrationFor(String chatName, String vibrationType) {
        String vibrationKey = callVibrationKey + "_" + chatName;
        setValue(vibrationKey, vibrationType);
    }

    public String getCallVibrationFor(String chatName) {
        return getRawValue(callVibrationKey + "_" + chatName);
    }

    public void resetCallVibrationFor(String remoteId) {
        resetValue(callVibrationKey + "_" + remoteId);
    }

    /**
     * Global values live under the bare base keys, while the per-chat variants above add "_" and
     * an id.
     */
    public void setLedValue(boolean isChecked) {
        setBooleanValue(ledKey, isChecked);
    }

    public void setMessageVibrationValue(String value) {
        setValue(messageVibrationKey, value);
    }

    public void setCallVibrationValue(String value) {
        setValue(callVibrationKey, value);
    }

    public void resetLed() {
        resetValue(ledKey);
    }

    public void resetMessageVibration() {
        resetValue(messageVibrationKey);
    }

    public void resetCallVibration() {
        resetValue(callVibrationKey);
    }

    public void setMessageSoundFor(String chatName, String soundUri) {
        setValue(messageSoundKey + "_" + chatName, soundUri);
    }

    public void setCallSoundFor(String chatName, String soundUri) {
        setValue(callSoundKey + "_" + chatName, soundUri);
    }

    public String getMessageSoundFor(String chatName) {
        return getRawValue(messageSoundKey + "_" + chatName);
    }

    public String getCallSoundFor(String chatName) {
        return getRawValue(callSoundKey + "_" + chatName);
    }

    public void resetMessageSoundFor(String remoteId) {
        resetValue(messageSoundKey + "_" + remoteId);
    }

    public void resetCallSoundFor(String remoteId) {
        resetValue(callSoundKey + "_" + remoteId);
    }

    public void setMessageSoundValue(String value) {
        setValue(messageSoundKey, value);
    }

    public void setCallSound(String value) {
        setValue(callSoundKey, value);
    }

    public void resetMessageSound() {
        resetValue(messageSoundKey);
    }

    public void resetCallSound() {
        resetValue(callSoundKey);
    }

    public Boolean getLed() {
        return getBooleanValue(ledKey);
    }

    public String getMessageVibration() {
        return getRawValue(messageVibrationKey);
    }

    public String getCallVibration() {
        return getRawValue(callVibrationKey);
    }

    public String getCallSound() {
        return getRawValue(callSoundKey);
    }

    public String getMessageSound() {
        return getRawValue(messageSoundKey);
    }

    public Long getPinnedChatTime(HubConversation conversation) {
        // Returns null when the chat is not pinned; like the other pin methods, this needs
        // pinnedChats from init.
        return pinnedChats.get(conversation.getRemoteId());
    }

    public Set<String> getPinnedChatIds() {
        // Returns a copy of the ids, so callers can change the set without touching the pinned
        // map.
        return new HashSet<>(pinnedChats.keySet());
    }

    public boolean isChatPinned(HubConversation conversation) {
        return pinnedChats.containsKey(conversation.getRemoteId());
    }

    public int getMessageStorageTimeValue() {
        return messageStorageTime;
    }

    public void setMessageStorageTime(int value) {
        if (messageStorageTime == value) return;
        String sValue = String.valueOf(value);
        setValue(messageStorageTimeKey, sValue);
        messageStorageTime = value;
    }

    public int getNotificationChannelsVersionValue() {
        return notificationChannelsVersion;
    }

    public void setNotificationChannelsVersion(int value) {
        if (notificationChannelsVersion == value) return;
        String sValue = Integer.toString(value);
        setValue("notification_channels_version", sValue);
        notificationChannelsVersion = value;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String type) {
        // Stored on every call, even when the type is unchanged.
        pushType = type;
        setValue("PUSH_TYPE", String.valueOf(pushType));
    }

    public void resetAllForChat(int hub, String remoteId) {
        // Clears the per-chat LED, vibration and sound overrides stored under remoteId, then
        // unpins the chat.
        resetLedFor(remoteId);
        resetMessageVibrationFor(remoteId);
        resetCallVibrationFor(remoteId);
        resetMessageSoundFor(remoteId);
        resetCallSoundFor(remoteId);
        unpinChat(remoteId);
    }

    public void markBackupDone(boolean success) {
        // The date is updated whether or not the backup succeeded; only a successful backup clears
        // the badge.
        setLastBackupDate(new Date());
        if (success) setShouldShowBackupBadge(false);
    }

    public void resetBackupDate() {
        setLastBackupDate(epochDate);
        setShouldShowBackupBadge(false);
    }

    public int getPinEnterLockTime() {
        return pinEnterLockTime;
    }

    public void setLastBackupDate(Date value) {
        Date lastDate = lastBackupDate;
        // Writes only when no date is cached or compareTo finds a difference. The stored form is
        // the millisecond count from DateUtils.toMillis.
        if (lastDate == null || lastDate.compareTo(value) != 0) {
            setValue("last_backup_date", String.valueOf(DateUtils.toMillis(value)));
            lastBackupDate = value;
        }
    }

    public int getPinAttempts() {
        return pinAttempts;
    }

    public int getBiometricAttempts() {
        return biometricAttempts;
    }

    public void setPinAttempts(int counterValue) {
        pinAttempts = counterValue;
        setValue("attempt_pin_entered_counter", String.valueOf(counterValue));
    }

    public void setPinEnterLockTime(int counterValue) {
        pinEnterLockTime = counterValue;
        setValue("pin_enter_lock_time", String.valueOf(counterValue));
    }

    public void setBiometricAttempts(int counterValue) {
        biometricAttempts = counterValue;
        setValue("attempt_biometric_counter", String.valueOf(counterValue));
    }

    public Long getUpdateActivityShownLast() {
        return Long.valueOf(getRawValueOr("UPDATE_ACTIVITY_SHOWN_LAST", String.valueOf(0)));
    }

    public void setUpdateActivityShownLast(Long value) {
        setValue("UPDATE_ACTIVITY_SHOWN_LAST", String.valueOf(value));
    }

    public long getCloudValidationPostponed() {
        return Long.parseLong(getRawValueOr("CLOUD_VALIDATION_POSTPONED", String.valueOf(0L)));
    }

    public void setCloudValidationPostponed(long value) {
        setValue("CLOUD_VALIDATION_POSTPONED", String.valueOf(value));
    }

    public long getCloudLastValidation() {
        return Long.parseLong(getRawValueOr("CLOUD_LAST_VALIDATION", String.valueOf(0L)));
    }

    public void setCloudLastValidation(long value) {
        setValue("CLOUD_LAST_VALIDATION", String.valueOf(value));
    }

    public boolean isEchoMode() {
        // True only outside production and when "pref_echo_mode" reads true. It reads the
        // repository on every call, unlike isEchoModeActive, which returns the cached field.
        return !AppConfig.isProd() && Boolean.valueOf(repository.getValue("pref_echo_mode", String.valueOf(false)));
    }

    public boolean isEchoModeActive() {
        return echoMode;
    }

    public void toggleEchoMode() {
        // Negates the stored value, not the cached field, then stores the result and caches it.
        boolean newMod = !Boolean.valueOf(repository.getValue("pref_echo_mode", String.valueOf(false)));
        setValue("pref_echo_mode", String.valueOf(newMod));
        echoMode = newMod;
    }

    public boolean isScreenCaptureAllowed() {
        return screenCaptureAllowed;
    }

    public void setScreenCaptureAllowed(boolean allow) {
        screenCaptureAllowed = allow;
        setValue("allow_screen_capture", String.valueOf(screenCaptureAllowed));
    }

    public boolean isSmartWatchNotification() {
        return smartWatchNotification;
    }

    public void setSmartWatchNotification(boolean enabled) {
        smartWatchNotification = enabled;
        setValue("smart_watch_notification", String.valueOf(smartWatchNotification));
    }

    /**
     * Loaded by init from "smart_watch_notification" with false as the default.
     */
    public boolean smartWatchNotification;

    public int getAutoLock() {
        return autoLock;
    }

    public void setAutoLock(int value) {
        if (autoLock != value) {
            String sValue = String.valueOf(value);
            setValue(autoLockKey, sValue);
            autoLock = value;
        }
    }

    public void resetAutoLock() {
        // Removes the stored key and sets the field back to 0, the same default init uses.
        resetValue(autoLockKey);
        autoLock = 0;
    }

    public final Date getLastBackupDate() {
        // Derived from the backup history, not from the lastBackupDate field. With no history it
        // returns one year before now. Otherwise it returns the date of the newest entry that is a
        // created backup whose file exists, or the current time if no entry qualifies.
        Date nowDate = new Date();

        String jsonHistory = getRawValue("backup_history");
        if (TextUtils2.isBlank(jsonHistory)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            return calendar.getTime();
        }

        ArrayList<BackupHistory> backupHistoryList = BackupHistory.listFromGson(jsonHistory);

        // Sorting newest first means the first match in the loop is the latest qualifying backup.
        Collections.sort(backupHistoryList, BackupHistory.COMPARATOR_DESC);

        for (int i = 0; i < backupHistoryList.size(); i++) {
            BackupHistory history = backupHistoryList.get(i);
            if (!history.isBackupCreate() || !history.fileExist()) continue;

            nowDate = history.getDate();
            break;
        }

        return nowDate;
    }

    /**
     * What init keeps in memory beyond single values: the pinned chats of the profile.
     */
    public Map<String, Long> cache() {
        // Returns the live map, not a copy, so changes made through it are not saved to the
        // repository.
        return pinnedChats;
    }

    /**
     * After a restore the store holds the restored values; they are read again.
     */
    public boolean onRestored() {
        // Returns false and changes nothing when no repository has been set.
        return init(repository);
    }

    public boolean init(IKeyValueRepository source) {
        if (source == null) return false;
        // Key names are filled before anything is read, because each read below uses them.
        repository = source;
        messageStorageTimeKey = settings.getMessageStorageTime();
        messageFontSizeKey = settings.getMessageFontSize();

        linkPreviewKey = settings.getLinkPreview();

        autoDownloadByWiFiKey = settings.getAutoDownloadByWiFi();
        autoDownloadByMobileKey = settings.getAutoDownloadByMobile();
        compressPhotosKey = settings.getCompressPhotos();
        autoLockKey = settings.getAutoLock();
        lockTypeKey = settings.getLockType();
        backupPeriodKey = settings.getBackupPeriod();
        ledKey = settings.getLED();
        messageVibrationKey = settings.getMessageVibration();
        callVibrationKey = settings.getCallVibration();
        messageSoundKey = settings.getMessageSound();
        callSoundKey = settings.getCallSound();
        defaultPeerSource.load();

        /*general*/
        String bufValue = source.getValue(messageStorageTimeKey, String.valueOf(0));
        try {
            // A non-numeric stored storage time is logged, rewritten as 0 in the repository and
            // cached as 0.
            messageStorageTime = Integer.valueOf(bufValue);
        } catch (Exception e) {
            LLog.e(e);
            source.set_value(messageStorageTimeKey, String.valueOf(0));
            messageStorageTime = 0;
        }
        bufValue = source.getValue(messageFontSizeKey, String.valueOf(14));
        messageFontSize = Integer.valueOf(bufValue);

        bufValue = source.getValue(linkPreviewKey, String.valueOf(true));
        linkPreview = Boolean.valueOf(bufValue);

        bufValue = source.getValue(autoDownloadByWiFiKey, String.valueOf(false));
        autoDownloadByWiFi = Boolean.valueOf(bufValue);
        bufValue = source.getValue(autoDownloadByMobileKey, String.valueOf(false));
        autoDownloadByMobile = Boolean.valueOf(bufValue);
        bufValue = source.getValue(compressPhotosKey, String.valueOf(false));
        compressPhotos = Boolean.valueOf(bufValue);
        // Must come after repository is assigned, because isEchoMode reads it directly.
        echoMode = isEchoMode();
        /*end of general*/

        /*auto backup*/
        bufValue = source.getValue(backupPeriodKey, String.valueOf(7));
        try {
            // A bad backup period falls back to 7 in memory only; the stored text is left as it
            // was.
            backupPeriod = Integer.valueOf(bufValue);
        } catch (Exception e) {
            LLog.e(e);
            backupPeriod = 7;
        }
        bufValue = source.getValue(
                "last_backup_date", String.valueOf(DateUtils.toMillis(epochDate))
        );
        // Stored millis become a Date through DateUtils; an unset key reads as the epoch's millis.
        lastBackupDate = DateUtils.dateFromMillisOrNow(Long.valueOf(bufValue));
        bufValue = source.getValue("should_show_backup_badge", "false");
        shouldShowBackupBadge = Boolean.parseBoolean(bufValue);
        /*end of auto backup*/

        /*security*/
        bufValue = source.getValue(autoLockKey, String.valueOf(0));
        autoLock = Integer.valueOf(bufValue);

        bufValue = source.getValue("collapse_lock", String.valueOf(false));
        try {
            collapseLock = Boolean.valueOf(bufValue);
        } catch (Exception e) {
            LLog.e(e);
            collapseLock = false;
        }

        // A blank PIN forces the default lock type whatever type is stored, so after init any
        // other type requires a stored PIN. A stored type that LockType.parse rejects also becomes
        // the default.
        lockPin = source.getValue(lockPinKey, defaultPin);
        if (TextUtils2.isBlank(lockPin)) {
            lockType = defaultLockType;
        } else {
            bufValue = source.getValue(lockTypeKey, String.valueOf(defaultLockType));
            try {
                lockType = LockType.parse(bufValue);
            } catch (Exception e) {
                LLog.e(e);
                lockType = defaultLockType;
            }
        }

        smartWatchNotification =
                Boolean.parseBoolean(getRawValueOr("smart_watch_notification", "false"));

        screenCaptureAllowed = Boolean.valueOf(
                source.getValue("allow_screen_capture", "false")
        );
        declineIncomingGsm = Boolean.valueOf(
                source.getValue("DECLINE_INCOMING_GSM", "false")
        );

        // The three counters default to "0"; getRawValueOr can be used here because repository was
        // assigned at the top.
        pinAttempts = Integer.valueOf(getRawValueOr("attempt_pin_entered_counter", "0"));
        pinEnterLockTime = Integer.valueOf(getRawValueOr("pin_enter_lock_time", "0"));
        biometricAttempts =
                Integer.valueOf(getRawValueOr("attempt_biometric_counter", "0"));
        /*end of security*/

        /*notification*/
        pushType = getRawValueOr("PUSH_TYPE", PushManager.PushType.AUTO.name());
        notificationChannelsVersion =
                Integer.valueOf(getRawValueOr("notification_channels_version", "0"));
        /*end of notification*/

        lookAfterRestrictStatus =
                Boolean.valueOf(source.getValue("look_after_restrict_status", "true"));
        lookAfterPowerOptimization =
                Boolean.valueOf(source.getValue("look_after_power_optimization", "true"));
        lookAfterOverlay =
                Boolean.valueOf(source.getValue("look_after_overlay", "true"));

        try {
            // If the stored JSON does not parse, the key is removed and parsing runs again,
            // falling back to "{}" (an empty map) once the removal has taken effect.
            pinnedChats = GsonHolder.gson.fromJson(
                    getRawValueOr("pinned_chats", "{}"), pinnedChatsType
            );
        } catch (Exception e) {
            removeValue("pinned_chats");
            pinnedChats = GsonHolder.gson.fromJson(
                    getRawValueOr("pinned_chats", "{}"), pinnedChatsType
            );
        }
        // Loaded last, after every cached field above is in place.
        settingsObserver.load(source);

        return true;
    }

    public boolean isCollapseLock() {
        return collapseLock;
    }

    public void setCollapseLock(boolean collapseLock) {
        if (this.collapseLock == collapseLock) return;
        setValue("collapse_lock", String.valueOf(collapseLock));
        this.collapseLock = collapseLock;
    }

    public void resetCollapseLock() {
        resetValue("collapse_lock");
        collapseLock = false;
    }

    public String getLockPin() {
        return lockPin;
    }

    public void setLockPin(String value) {
        // TextUtils2.equalsText decides whether the PIN is the same; a matching PIN writes
        // nothing.
        if (TextUtils2.equalsText(getLockPin(), value)) return;

        setValue(lockPinKey, value);
        lockPin = value;
    }

    public void resetLockPin() {
        resetValue(lockPinKey);
        // Removes the stored key and sets the cached PIN back to defaultPin.
        lockPin = defaultPin;
    }

    public LockType getLockType() {
        return lockType;
    }

    public void setLockType(LockType value) {
        if (getLockType() == value) return;

        // Stored as String.valueOf(value), the same form init later hands to LockType.parse.
        setValue(lockTypeKey, String.valueOf(value));
        lockType = value;
    }

    public void setLockTypeAndPin(LockType type, String pin) {
        // The type is stored before the PIN, and each part writes only if it changed.
        setLockType(type);
        setLockPin(pin);
    }

    public void resetLockType() {
        resetValue(lockTypeKey);
        lockType = defaultLockType;
    }

    public int getTrainingStage() {
        // An unset stage reads as -1 and an unset dialog flag as true; both read the repository
        // directly.
        return Integer.parseInt(repository.getValue("TRAINING_STAGE", String.valueOf(-1)));
    }

    public boolean isTrainingDialogShown() {
        return Boolean.parseBoolean(repository.getValue("TRAINING_DIALOG", String.valueOf(true)));
    }

    public void setTrainingStage(int stage) {
        setValue("TRAINING_STAGE", String.valueOf(stage));
    }

    public void setTrainingDialog(Boolean stage) {
        setValue("TRAINING_DIALOG", String.valueOf(stage));
    }

    public final void setShouldShowBackupBadge(boolean value) {
        shouldShowBackupBadge = value;
        setValue("should_show_backup_badge", String.valueOf(value));
    }

    public void setBackupPeriod(int period) {
        if (backupPeriod != period) {
            String sValue = String.valueOf(period);
            setValue(backupPeriodKey, sValue);
            backupPeriod = period;
        }
    }

    public String getBackupPeriodText() {
        Resources res = App.getInstance().getResources();
        String textPeriod = "";
        // Only 31 and 7 have labels, and any other period yields the empty string. A found label
        // is placed into the auto_backup_dialog_message format, so 7 gives the week label inside
        // that message.
        switch (backupPeriod) {
            case 31:
                textPeriod = res.getString(R.string.auto_backup_dialog_period_month);
                break;
            case 7:
                textPeriod = res.getString(R.string.auto_backup_dialog_period_week);
                break;
        }

        if (!TextUtils2.isBlank(textPeriod)) {
            textPeriod = res.getString(R.string.auto_backup_dialog_message, textPeriod);
        }

        return textPeriod;
    }

    public int getBackupPeriodDays() {
        return backupPeriod;
    }

    public boolean isBackupDue() {
        // Due when auto backup is enabled and the history-based last backup date is before the
        // date DateUtils.addDays(-1) returns; the update check below uses -7 instead.
        return App.getDataHub().isAutoBackupEnabled() &&
                getLastBackupDate().before(DateUtils.addDays(-1));
    }

    public boolean isBackupNeededBeforeUpdate() {
        // Logs the history-based date first, so getLastBackupDate is worked out twice: once for
        // the log and once for the test.
        LLog.d(
                "isNeedCreateBackupBeforeUpdate last backup date = " +
                        getLastBackupDate().toString()
        );
        return App.getDataHub().isUpdateBackupEnabled() &&
                getLastBackupDate().before(DateUtils.addDays(-7));
    }

    public ArrayList<BackupHistory> getBackupHistory() {
        ArrayList<BackupHistory> backupHistoryList = new ArrayList<>();

        String jsonHistory = getRawValue("backup_history");
        // A blank value gives an empty list; otherwise the entries are parsed and sorted newest
        // first, the order addBackupHistory relies on to keep the newest entries.
        if (!TextUtils2.isBlank(jsonHistory)) {
            backupHistoryList = BackupHistory.listFromGson(jsonHistory);
            Collections.sort(backupHistoryList, BackupHistory.COMPARATOR_DESC);
        }

        return backupHistoryList;
    }

    public void saveBackupHistory(ArrayList<BackupHistory> historyToSave) {
        String history = "";

        // An empty list is stored as the empty string, which getBackupHistory reads back as an
        // empty list.
        if (!CollectionUtils.isEmptyList(historyToSave))
            history = BackupHistory.listToGson(historyToSave);

        setValue("backup_history", history);
    }

    public boolean isLookAfterRestrictStatus() {
        return lookAfterRestrictStatus;
    }

    public void setRestrictStatusLookAfter(boolean lookAfter) {
        lookAfterRestrictStatus = lookAfter;
        setValue("look_after_restrict_status", String.valueOf(lookAfterRestrictStatus));
    }

    public boolean isLookAfterPowerOptimization() {
        return lookAfterPowerOptimization;
    }

    public void setPowerOptimizationLookAfter(boolean lookAfter) {
        lookAfterPowerOptimization = lookAfter;
        setValue("look_after_power_optimization", String.valueOf(lookAfterPowerOptimization));
    }

    public boolean isLookAfterOverlay() {
        // Reports false whenever the platform lacks overlay support, whatever the stored flag
        // says.
        return BuildVersion.supportsOverlay() && lookAfterOverlay;
    }

    public void setOverlayLookAfter(boolean lookAfter) {
        lookAfterOverlay = lookAfter;
        setValue("look_after_overlay", String.valueOf(lookAfterOverlay));
    }

    /** Whether the lock is suspended (stored as "lock_suspended"); a suspended lock is not required. */
    public boolean isLockSuspended() {
        // An unset value gives null from getBooleanValue, which Boolean.TRUE.equals treats as
        // false.
        return Boolean.TRUE.equals(getBooleanValue("lock_suspended"));
    }

    public boolean isDeclineIncomingGsm() {
        return declineIncomingGsm;
    }

    public void setDeclineIncomingGsm(boolean declineIncomingGsm) {
        // Cached and written on every call; init reads it back from "DECLINE_INCOMING_GSM" with
        // false as the default.
        this.declineIncomingGsm = declineIncomingGsm;
        setValue("DECLINE_INCOMING_GSM", String.valueOf(declineIncomingGsm));
    }
}
