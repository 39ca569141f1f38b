/*
 * Wraps one core Hub as a chat conversation and mirrors its flags, name, members, last message,
 * draft and avatar in public fields. It also offers message queries, sends and membership changes.
 * loadFromHub copies the hub's state into those fields, and it must run before they hold anything.
 * tryLoadHub, reloadIfReady and markReadIfNeeded add cache loading and refresh on top of it. Core
 * vectors of messages become MessageItem objects through the shared MessageProvider cache, which
 * also resolves indexes for update and delete callbacks. Core events for new, updated, deleted or
 * mentioning messages arrive in the on... methods; these update the cache and last message, post
 * events through EventPoster and post or cancel notifications.
 */
package sa.lanbetec;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannedString;

import com.app.core.generated.DBEntityBase;
import com.app.core.generated.Draft;
import com.app.core.generated.DraftManager;
import com.app.core.generated.FormattedText;
import com.app.core.generated.Hub;
import com.app.core.generated.HubType;
import com.app.core.generated.IFuture;
import com.app.core.generated.MediaManager;
import com.app.core.generated.Message;
import com.app.core.generated.MessageUpdatedEventArgs;
import com.app.core.generated.Recipient;
import com.app.core.generated.VectorHubs;
import com.app.core.generated.VectorInt;
import com.app.core.generated.VectorMessages;
import com.app.core.generated.VectorRecipients;
import com.app.core.generated.VectorString;
import com.app.core.generated.app_core;
import com.t1.android.App;
import com.t1.android.utils.log.LLog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sa.welvalia.AvatarDrawableFactory;
import sa.welvalia.AvatarSource;
import sa.welvalia.ChipIcon;
import app.text.VoidCallback;
import sa.lordadex.EventPoster;
import sa.miratra.ExecutorKt;
import sa.miratra.FormattedTextKt;
import sa.belvitro.PagedMessageSource;
import sa.selviro.BitmapDecoder;
import sa.lists.MessageListUtils;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import sa.soltetix.MessageProvider;
import sa.soltetix.SwitchingMessageList;
import sa.belrivio.AppNotificationManager;
import sa.belrivio.Channel;
import sa.belrivio.NotificationArguments;
import sa.qc.Profile;
import sa.selnedor.ChatMessageSender;
import common.settings.ChannelNotificationSettings;
import common.settings.ChannelSettings;
import sa.tasks.BackgroundTask;
import sa.zalrazo.MessageFlags;
import sa.beldelix.CollectionUtils;
import sa.beldelix.TextUtils2;

/**
 * Serves as an AvatarSource so the avatar factories can draw it. Equality compares only the hub
 * local id, so two instances wrapping the same hub are equal.
 */
public class HubConversation implements AvatarSource {
    /**
     * The owning profile; it resolves recipients, peers and hub positions, and notifyHubChanged
     * persists through it.
     */
    public final Profile service;

    /**
     * These mirrors of hub state keep their Java defaults (zero, null, false) until loadFromHub
     * fills them.
     */
    public int localId;
    public String remoteId;
    public String displayName;
    public String description;
    /**
     * loadFromHub first copies isPrivate and isGroup from the hub, then lets the hub type override
     * them, so a conference always ends up as a group and never as private.
     */
    public boolean isPrivate;
    public boolean isGroup;
    public boolean isLocal;
    public boolean isOwner;

    public Hub hub;

    /**
     * Set by loadPrivatePeer for private chats only. The avatar methods use its remote id as the
     * avatar key, and getDisplayAvatar falls back to its bitmap.
     */
    public PeerItem privatePeer;
    /**
     * Filled by loadMembers; it stays null before that, and containsRecipient and containsPeer
     * then return false.
     */
    public List<RecipientItem> members;
    public MessageItem lastMessage;
    /**
     * Held weakly so the spanned draft can be reclaimed; getDraftText rebuilds it from the stored
     * Draft once it is cleared.
     */
    public WeakReference<SpannedString> draftRef;
    /**
     * getAvatar and getSmallAvatar decode these lazily, and resetAvatarCache clears both.
     */
    public Bitmap smallAvatar, avatar;
    public byte[] avatarBytes;
    /**
     * Starts at 1 and resetAvatarCache sets it back to 1. loadAvatar replaces it with a hash of
     * the thumbnail bytes or, when there is no thumbnail, of the display name.
     */
    public int avatarHash = 1;

    /**
     * The constructor creates these three helpers once, and all are final.
     */
    public final ChatMessageSender actions;
    public final MessageProvider itemCache;
    public final ReadAllTask readTask;
    /**
     * Cached quote id of the draft. Null means it has not been read from the stored draft yet, and
     * saveDraft stores a null value as an empty string.
     */
    public String quotedMessageId;
    /**
     * markLoaded sets this, and markReadIfNeeded checks it so its load runs only once.
     */
    public boolean loaded = false;
    /**
     * loadFromHub sets this from HubType.Conf alone.
     */
    public boolean isConference = false;

    /**
     * Builds the helpers only and reads no hub state, so loadFromHub must run before localId,
     * flags or name mean anything. onlyMedia is passed on to the message list.
     */
    public HubConversation(Profile service, Hub hub, boolean onlyMedia) {
        this.service = service;
        this.hub = hub;

        itemCache = new SwitchingMessageList(this, onlyMedia);
        actions = new ChatMessageSender(this.hub, service);
        readTask = new ReadAllTask();
    }

    /**
     * Turns messages into an id vector for core queries. An empty list gives a vector holding only
     * Integer.MAX_VALUE instead of an empty vector. Otherwise CollectionUtils.collectIdsSameTime
     * supplies the ids.
     */
    public static VectorInt toVectorInt(ArrayList<MessageItem> messages) {
        if (messages.size() == 0) {
            VectorInt ids = new VectorInt();
            ids.add(Integer.MAX_VALUE);
            return ids;
        }
        return CollectionUtils.collectIdsSameTime(messages);
    }

    /**
     * Cached bytes come back at once. Otherwise loadAvatar starts on a background thread and the
     * method returns without waiting, so an early call usually gets an empty array. The result is
     * never null.
     */
    public byte[] getAvatarBytes() {
        if (avatarBytes != null) {
            return avatarBytes;
        }
        ExecutorKt.runOnBackground(this::loadAvatar);
        return avatarBytes == null ? new byte[0] : avatarBytes;
    }

    public int getAvatarHash() {
        return avatarHash;
    }

    /**
     * Compares with RecipientItem.equals; returns false for a null member or before loadMembers
     * has run.
     */
    public boolean containsRecipient(RecipientItem member) {
        if (member == null || members == null) {
            return false;
        }

        for (RecipientItem current : members) {
            if (Objects.equals(current, member)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares the peer's recipient local id with each member's local id instead of using object
     * equality.
     */
    public boolean containsPeer(PeerItem member) {
        if (member == null || members == null) {
            return false;
        }

        for (RecipientItem current : members) {
            if (member.getRecipientLocalId() == current.getLocalId()) {
                return true;
            }
        }

        return false;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Gives only the first glyph of the display name, for initial-style labels.
     */
    public String getSafeName() {
        return TextUtils2.getFirstGlyph(displayName);
    }

    public String getDescription() {
        return description;
    }

    public int getLocalId() {
        return localId;
    }

    public PeerItem getPeer() {
        return privatePeer;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isOwner() {
        return isOwner;
    }

    // Pinned chats are the ones kept visible at the top of the chat list.
    public boolean isVisible() {
        return App.getConfig().getPreferences().isChatPinned(this);
    }

    public MessageProvider getListCache() {
        return itemCache;
    }

    /**
     * Builds a PagedMessageSource over the pending file messages, extended if needed by media
     * fetched from the database. Returns null when the item is in neither.
     */
    public PagedMessageSource getMediaProvider(MessageItem item) {
        ArrayList<MessageItem> messages = itemCache.getPendingFileMessages();
        int index = MessageListUtils.indexOfLocalId(messages, item.getMsgLocalId());
        // The item is not among the pending file messages, so one media message is fetched from
        // the database, in a time window that ends at the item's display time.
        if (index == -1) {
            // search in db
            long minDisplayTime;
            // The window starts at the display time of the last pending message. Example: pending
            // times 100 and 90 give a window from 90 up to the item's time. With no pending
            // messages, it starts at the last message's time when the item sits above cache index
            // zero, and at the item's own time otherwise.
            if (messages.size() > 0) {
                minDisplayTime = messages.get(messages.size() - 1).getDisplayTimeDb();
            } else {
                int cacheState = itemCache.indexOfMessage(item);
                MessageItem last = getLastMessage();
                if (cacheState > 0) {
                    minDisplayTime = last.getDisplayTimeDb();
                } else {
                    minDisplayTime = item.getDisplayTimeDb();
                }
            }
            // Sends the pending ids (or the single MAX_VALUE entry when there are none) with a
            // count of 1, merges the result, then searches again; the item must now be in the
            // merged list.
            List<MessageItem> related = searchMediaInInterval(toVectorInt(messages), minDisplayTime, item, 1);
            messages.addAll(related);
            LLog.d("ImageVideoMessageProvider:  messages.size = " + messages.size());
            index = MessageListUtils.indexOfLocalId(messages, item.getMsgLocalId());
            if (index == -1) {
                return null;
            }
        }
        // Filter ALL keeps every media type in the pager.
        PagedMessageSource src = new PagedMessageSource();
        src.setConversation(this, messages, PagedMessageSource.MediaFilter.ALL);

        return src;
    }

    /**
     * Drops decoded bitmaps, raw bytes and hash, then calls getAvatarBytes to start a new
     * background load; the avatar reads as empty until that load finishes.
     */
    public final void resetAvatarCache() {
        smallAvatar = avatar = null;
        avatarBytes = null;
        avatarHash = 1;
        getAvatarBytes();
    }

    /**
     * Falls back to remoteId when the hub's name is blank.
     */
    public final void resolveDisplayName() {
        displayName = hub.get_display_name();
        if (TextUtils2.isBlank(displayName)) {
            displayName = remoteId;
        }
    }

    /**
     * Returns false only when hub is null, and then leaves every field untouched. Otherwise it
     * copies the hub's ids and flags, then reloads name, description, members, last message, draft
     * text and quoted id.
     */
    public final boolean loadFromHub() {
        if (hub == null) {
            return false;
        }
        this.localId = hub.get_local_id();
        this.remoteId = hub.get_remote_id();
        this.isOwner = hub.is_me_owner();
        this.isPrivate = hub.is_private();
        this.isGroup = hub.is_group();
        this.isLocal = hub.is_local();

        HubType hubType = hub.get_hub_type();

        // The hub type overrides flags that disagree with it: Private forces private, and
        // RegularPrivate forces group. Conf is checked last and forces group whatever came before.
        if (!isPrivate && hubType == HubType.Private) {
            isPrivate = true;
            isGroup = false;
        } else if (!isGroup && hubType == HubType.RegularPrivate) {
            isPrivate = false;
            isGroup = true;
        }
        boolean bConf = (hubType == HubType.Conf);
        isConference = bConf;
        if (bConf) {
            isPrivate = false;
            isGroup = true;
        }

        // getDraftText and getQuotedMessageId run here only for their side effect of filling
        // draftRef and quotedMessageId.
        resolveDisplayName();
        description = hub.get_description();
        loadMembers();

        reloadLastMessage();
        getDraftText();
        getQuotedMessageId();

        return true;
    }

    /**
     * Reads the stored draft's quote id once and caches it. A failure is logged and the field
     * stays null, so the next call tries again.
     */
    public String getQuotedMessageId() {
        try {
            if (quotedMessageId == null) {
                quotedMessageId = getDraft2().get_quoted_message_id();
            }
        } catch (Exception e) {
            LLog.e(e);
        }

        return quotedMessageId;
    }

    /**
     * Does nothing when the id is unchanged. Otherwise it stores the id and rewrites the whole
     * draft, text included, on a background thread.
     */
    public void setQuotedMessageId(String quotedMessageId) {
        if (Objects.equals(quotedMessageId, this.quotedMessageId)) {
            return;
        }

        this.quotedMessageId = quotedMessageId;
        ExecutorKt.runOnBackground(this::saveDraft);
    }

    /**
     * Writes text and quote id together as one Draft. A missing or cleared draftRef is converted
     * as null text. A null quote id becomes an empty string, both in the stored draft and in the
     * field.
     */
    public final void saveDraft() {
        if (quotedMessageId == null) {
            quotedMessageId = "";
        }
        FormattedText formattedText = null;
        if (draftRef != null) {
            formattedText = FormattedTextKt.toFormattedText(draftRef.get());
        } else {
            formattedText = FormattedTextKt.toFormattedText(null);
        }
        getDraftManager2().setDraft(hub, new Draft(formattedText, quotedMessageId));
    }

    /**
     * Replaces the member list with the one from the profile's recipient store.
     */
    public final void loadMembers() {
        members = service.getRecipients().getForConversation(this);
    }

    /**
     * Converts the hub's current recipients to SenderInfo views on each call; nothing is cached.
     */
    public List<SenderInfo> getContacts() {
        VectorRecipients recipients = getRecipients();
        return service.toRecipientViews(recipients);
    }

    /**
     * True for at most 30 recipients; 31 or more gives false.
     */
    public boolean hasFewRecipients() {
        return getRecipients().size() < 31;
    }

    public boolean isConference() {
        return isConference;
    }

    /**
     * Group and conference calls show who is speaking; a private call has no indicators.
     */
    public boolean hasIndicators() {
        return isGroup || isConference;
    }

    /**
     * A conference can be started from a group chat that is not a conference itself.
     */
    public boolean canCreateConference() {
        return isGroup() && !isConference();
    }

    /**
     * Needs a non-local hub, more than one recipient view and no compromised recipient;
     * hasRecipients is the compromise check.
     */
    public boolean canAddRecipients() {
        return !isLocal()
                && getContacts().size() > 1
                && !hasRecipients();
    }

    /**
     * A null vector gives an empty list. Each message goes through the cache's createMessage, and
     * null results are dropped, so the list can be shorter than the vector.
     */
    public final ArrayList<MessageItem> toItemList(VectorMessages vectorMessages) {
        ArrayList<MessageItem> messages = new ArrayList<>();
        if (vectorMessages == null) {
            return messages;
        }
        for (int i = 0, l = vectorMessages.size(); i < l; i++) {
            Message message = vectorMessages.get(i);
            MessageItem item = itemCache.createMessage(message, message.get_local_id(), false);
            if (item != null) {
                messages.add(item);
            }
        }
        return messages;
    }

    /**
     * The same int is the message id for the hub lookup and the second argument to
     * createOrLoadMessage.
     */
    public MessageItem getItem(int index) {
        Message message = getMessage(index);
        if (message != null) {
            return itemCache.createOrLoadMessage(message, index, false);
        }
        return null;
    }

    public Message getMessage(int id) {
        return hub.get_message(id);
    }

    /**
     * An item already loaded with the same local id is reused, so repeated calls return one
     * object; otherwise a new item is created.
     */
    public MessageItem getOrCreateItem(Message message) {
        int localId = message.get_local_id();
        MessageItem found = itemCache.getLoadedMessage(localId);
        if (found != null) {
            return found;
        }
        return itemCache.createMessage(message, localId, false);
    }

    public void register() {
        App.getConfig().getHubSettings().register(this);
    }

    public void unregister() {
        App.getConfig().getHubSettings().unregister(this);
    }

    /**
     * Fetched from the draft manager on every call; getDraftText copes with a null result.
     */
    public final Draft getDraft2() {
        return App.getConfig().getDrafts().getDraftManager().getDraft(hub);
    }

    public final DraftManager getDraftManager2() {
        return App.getConfig().getDrafts().getDraftManager();
    }

    /**
     * Null name or description is sent as an empty string, and both go to the core as UTF-32
     * bytes.
     */
    public IFuture setNameAndDescription(String name, String description) {
        if (description == null) {
            description = "";
        }
        if (name == null) {
            name = "";
        }
        return app_core.hub_set_parameters_name_description(hub,
                TextUtils2.toUtf32Bytes(name),
                TextUtils2.toUtf32Bytes(description));
    }

    /**
     * Turns a null name, description or thumbnail into an empty value; content is passed on
     * unchanged.
     */
    public IFuture setParametersWithBytes(String name, String description, byte[] thumbnail, byte[] conntent) {
        if (name == null) {
            name = "";
        }
        if (description == null) {
            description = "";
        }
        if (thumbnail == null) {
            thumbnail = new byte[0];
        }
        // The thumbnail is only passed on together with content.
        byte[] sentThumbnail = conntent == null ? new byte[0] : thumbnail;
        return app_core.hub_set_parameters(
                hub,
                TextUtils2.toUtf32Bytes(name),
                TextUtils2.toUtf32Bytes(description),
                sentThumbnail,
                conntent);
    }

    public InputStream getAvatarStream() {
        return hub.get_avatar_stream();
    }

    /**
     * Empty input returns null without calling the core, so callers must handle a null future;
     * addUsers works the same way.
     */
    public IFuture removeUsers(Collection<String> users) {
        if (users.isEmpty()) {
            return null;
        }

        VectorString remoteIds = CollectionUtils.toVectorString(users);
        return hub.delete_users(remoteIds);
    }

    public IFuture addUsers(Collection<String> users) {
        if (users.isEmpty()) {
            return null;
        }

        VectorString remoteIds = CollectionUtils.toVectorString(users);
        return hub.add_users(remoteIds);
    }

    /**
     * Resolves names to peers and keeps those that have a recipient, then shares them into this
     * hub. If none remain, only a log line is written.
     */
    public void shareContacts(List<String> users) {
        ArrayList<PeerItem> contacts = App.getDataHub().peers.getPeersByNames(users);
        LLog.d(String.format("shareContacts remoteIds: %s; contacts: %s", users.size(), contacts.size()));
        VectorRecipients recipients = new VectorRecipients();
        for (int i = 0; i < contacts.size(); i++) {
            Recipient recipient = (contacts.get(i)).getRecipient();
            if (recipient != null) {
                recipients.add(recipient);
            }
        }

        if (!recipients.isEmpty()) {
            App.getConfig().getSharing().share(hub, recipients);
        } else {
            LLog.i(String.format("Sharing contacts' list is empty! remoteIds: %s; contacts: %s; peers: %s",
                    users.size(), contacts.size(), recipients.size()));
        }
    }

    /**
     * Holder for the text and file split that getMessageCounts computes.
     */
    public class MessageCounts {
        public int texts;
        public int files;

        public int getTexts() {
            return texts;
        }

        public void setTexts(int texts) {
            this.texts = texts;
        }

        public int getFiles() {
            return files;
        }

        public void setFiles(int files) {
            this.files = files;
        }
    }

    /**
     * Collects, in hub order, the recipients the core marks as compromised; the list is empty when
     * there are none.
     */
    public List<Recipient> getCompromisedRecipients() {
        List<Recipient> unsafeRecipients = new ArrayList<Recipient>();
        VectorRecipients recipients = getRecipients();
        for (int i = 0, l = recipients.size(); i < l; i++) {
            Recipient key = recipients.get(i);
            if (key.is_compromised()) {
                unsafeRecipients.add(key);
            }
        }
        return unsafeRecipients;
    }

    /**
     * A core failure is logged and returns null, the same result as having no unread message.
     */
    public Message getFirstUnreadMessage() {
        try {
            return hub.get_first_unread_message();
        } catch (Exception e) {
            LLog.e(e);
        }
        return null;
    }

    /**
     * The last message is the cache's first message, so it only reflects what the cache has
     * loaded.
     */
    public void reloadLastMessage() {
        lastMessage = itemCache.getFirstMessage();
    }

    /**
     * The scroll anchor is the first unread message's id, then the last message's id, and -1 when
     * neither exists.
     */
    public int getAnchorId() {
        DBEntityBase item = getFirstUnreadMessage();
        if (item != null) {
            return item.get_local_id();
        }
        if (getLastMessage() != null) {
            return getLastMessage().getMsgLocalId();
        }
        return -1;
    }

    /**
     * The core's long count is narrowed to int.
     */
    public int getMentionsCount2() {
        return (int) App.getConfig().getMentions().getMentionsCount(hub);
    }

    /**
     * True when any recipient is compromised; isReadOnly and canAddRecipients rely on this.
     */
    public boolean hasRecipients() {
        return !getCompromisedRecipients().isEmpty();
    }

    /**
     * A chat with a compromised recipient is read-only: its messages can't be answered or acted
     * on until the recipient is trusted again.
     */
    public boolean isReadOnly() {
        return hasRecipients();
    }

    public Hub getHub() {
        return hub;
    }

    public SenderInfo getContact(Recipient peer) {
        return service.getRecipientViewOf(peer);
    }

    /**
     * Acts only on answer flags for messages the cache does not hold. It loads the message and
     * posts an answer notification when the chat is private and the answered message is outgoing
     * and not forwarded. handleMessageUpdate covers cached messages.
     */
    public void checkAnswerNotification(int hubMessageId, MessageFlags flags) {
        if (itemCache.indexOfLocalId(hubMessageId) == -1 && flags != null && flags.isAnswer()) {
            LLog.i("checkAnswerNotification: not loaded message");
            Message message = hub.get_message(hubMessageId);
            MessageItem item = itemCache.createOrLoadMessage(message, hubMessageId, false);
            if (isPrivate() && item.isOutgoing() && !item.isForwarded2()) {
                AppNotificationManager.Companion.getInstance().postNotification(Channel.ANSWER,
                        new NotificationArguments(this, item));
            }
        }
    }

    public VectorRecipients getRecipients() {
        return hub.get_recipients();
    }

    public SenderInfo getOwnerContact() {
        Recipient owner = hub.get_owner();
        return service.getRecipientViewOf(owner);
    }

    public SenderInfo getContactById(int localId) {
        return service.getRecipientView(localId);
    }

    public final void refreshList() {
        itemCache.refreshDisplayDates();
    }

    public void clearItems() {
        itemCache.clear();
    }

    public void updateItem(MessageItem item) {
        itemCache.onMessageInserted(item);
    }

    /**
     * Takes a raw List and hands it on unchanged to deleteMessages.
     */
    public final void deleteList(List lst, boolean clear) {
        deleteMessages(lst, clear);
    }

    /**
     * With clear true, delete_messages_local deletes on this device only; with false,
     * delete_messages is called. A null or empty list does nothing.
     */
    public void deleteMessages(List<MessageItem> messageItems, boolean clear) {
        if (CollectionUtils.isEmptyList(messageItems)) {
            return;
        }
        VectorInt ids = CollectionUtils.toIds(messageItems);
        if (clear) {
            hub.delete_messages_local(ids);
        } else {
            hub.delete_messages(ids);
        }
    }

    public void deleteMessagesAsync(List<MessageItem> items, boolean forAll) {
        // forAll is passed on negated as clear, so true selects delete_messages.
        ExecutorKt.runOnBackground(() -> deleteList(items, !forAll));
    }

    /**
     * Runs the core clear on the calling thread; clearHistoryAsync moves it to a background one. A
     * failure is logged, and the main-thread reload still runs, so onDone is called in both cases.
     */
    public final void clearHistory(final boolean onServer, final Runnable onDone) {
        try {
            hub.clearHistory(true, onServer);
        } catch (Exception e) {
            LLog.e(e);
        }
        ExecutorKt.postToMainThread(() -> clearAndReload(onDone));
    }

    /**
     * The order is required: the cache is emptied before reloadLastMessage reads its first
     * message, and the hub is persisted after that, with the new last message.
     */
    public final void clearAndReload(Runnable onDone) {
        itemCache.clear();
        refreshList();
        reloadLastMessage();
        notifyHubChanged();

        if (onDone != null) {
            onDone.run();
        }
    }

    public void clearHistoryAsync(final boolean onServer, final Runnable onDone) {
        ExecutorKt.runOnBackground(() -> clearHistory(onServer, onDone));
    }

    public MessageItem getLastMessage() {
        return lastMessage;
    }

    /**
     * Asks for up to 50 messages before and 50 after the item's local id.
     */
    public List<MessageItem> getMessagesAround(MessageItem scrollItem) {
        int position = scrollItem.getMsgLocalId();
        VectorMessages messages = hub.get_messages_around(position, 50, 50, true);
        return wrapMessages(messages);
    }

    public List<MessageItem> getMessagesRange(int localId, int count) {
        VectorMessages messages = hub.get_messages(localId, count);
        return wrapMessages(messages);
    }

    public List<MessageItem> getMessagesBefore(VectorInt peersIds, long timestamp, int count) {
        VectorMessages messages = hub.get_messages_before(peersIds, timestamp, count);
        return wrapMessages(messages);
    }

    public List<MessageItem> getMessagesAfter(VectorInt peersIds, long timestamp, int count) {
        VectorMessages messages = hub.get_messages_after(peersIds, timestamp, count);
        return wrapMessages(messages);
    }

    public List<MessageItem> getMessagesByDisplayTime(VectorInt peersIds, long minDate, long maxDate, int count) {
        VectorMessages vector = hub.get_messages_by_display_time(peersIds, minDate, maxDate, count);
        return wrapMessages(vector);
    }

    /**
     * The interval ends at scrollItem's display time; peersIds and count are passed unchanged to
     * the media manager.
     */
    public List<MessageItem> searchMediaInInterval(VectorInt peersIds, long minTime, MessageItem scrollItem,
            int count) {
        long maxTime = scrollItem.getDisplayTimeDb();
        VectorMessages vectorMessages = getMediaManager().search_audio_image_video_messages_in_time_interval(hub,
                peersIds,
                minTime, maxTime, count);
        return wrapMessages(vectorMessages);
    }

    public MediaManager getMediaManager() {
        return service.getCore().getMediaManager();
    }

    public final ArrayList<MessageItem> wrapMessages(VectorMessages vector) {
        return toItemList(vector);
    }

    /**
     * Only changes a cached message that has an attachment; in every other case it does nothing.
     */
    public void setItemLocation(int messageId, double lat, double lon) {
        MessageItem item = itemCache.findMessageByLocalId(messageId);
        if (item != null) {
            AttachmentItem file = item.getAttachmentInfo();
            if (file != null) {
                file.updateLocation(lat, lon);
            }
        }
    }

    /**
     * Clears the attachment's local path for a cached message; a missing item or attachment is
     * ignored.
     */
    public void pauseItemPlayback(int messageId) {
        MessageItem item = itemCache.findMessageByLocalId(messageId);
        if (item != null) {
            AttachmentItem attachment = item.getAttachmentInfo();
            if (attachment != null) {
                attachment.clearLocalPath();
            }
        }
    }

    public void setPrivatePeer(PeerItem privatePeer) {
        this.privatePeer = privatePeer;
    }

    /**
     * Posts a chat-moved event with this hub's index in the profile's hub list, and posts nothing
     * when the hub is not in the list.
     */
    public void updatePosition(int position) {
        int curPos = service.getHubs().indexOfHub(getLocalId());
        if (curPos != -1) {
            EventPoster.postChatMoved(this, curPos);
        }
    }

    /**
     * A null starting message gives an empty list. Otherwise up to limit file messages are
     * searched from that message, and the image, video, fragment, media and voice searches below
     * follow the same pattern.
     */
    public List<MessageItem> searchFileMessages(MessageItem since, int limit) {
        if (since == null) {
            return new ArrayList<>();
        }
        VectorMessages messages = getMediaManager().search_regular_file_messages(since.getMessage(), limit);
        return wrapMessages(messages);
    }

    public int countFileMessages() {
        return hub.get_file_messages_number();
    }

    public int countImageMessages() {
        return getMediaManager().count_image_messages(hub);
    }

    public int countVideoMessages() {
        return getMediaManager().count_video_messages(hub);
    }

    public int countMediaMessages() {
        return getMediaManager().count_audio_image_video_messages(hub);
    }

    public List<MessageItem> searchImageMessages(MessageItem since, int limit) {
        if (since == null) {
            return new ArrayList<>();
        }
        VectorMessages messages = getMediaManager().search_image_messages(since.getMessage(), limit);
        return wrapMessages(messages);
    }

    public List<MessageItem> searchVideoMessages(MessageItem since, int limit) {
        if (since == null) {
            return new ArrayList<>();
        }
        VectorMessages messages = getMediaManager().search_video_messages(since.getMessage(), limit);
        return wrapMessages(messages);
    }

    /**
     * The fragment search is limited to fragments of type "url".
     */
    public List<MessageItem> searchWithFragments(MessageItem since, int limit) {
        if (since == null) {
            return new ArrayList<>();
        }
        VectorMessages messages = getMediaManager().search_messages_with_fragments(since.getMessage(), limit, "url");
        return wrapMessages(messages);
    }

    public List<MessageItem> searchMediaMessages(MessageItem since, int limit) {
        if (since == null) {
            return new ArrayList<>();
        }
        VectorMessages messages = getMediaManager().search_audio_image_video_messages(since.getMessage(), limit);
        return wrapMessages(messages);
    }

    public List<MessageItem> searchVoiceMessages(MessageItem since, int limit) {
        if (since == null) {
            return new ArrayList<>();
        }
        VectorMessages messages = getMediaManager().search_voice_messages(since.getMessage(), limit);
        return wrapMessages(messages);
    }

    /**
     * The text count is the text-and-file total minus the file count. Example: 120 text-and-file
     * messages with 20 files give texts 100 and files 20.
     */
    public MessageCounts getMessageCounts() {
        int fileMessagesCount = countFileMessages();
        int textMessageCount = countTextAndFile() - fileMessagesCount;

        MessageCounts messageCounts = new MessageCounts();
        messageCounts.setFiles(fileMessagesCount);
        messageCounts.setTexts(textMessageCount);

        return messageCounts;
    }

    public final int countTextAndFile() {
        return hub.get_text_and_file_messages_number();
    }

    public void runRefreshAsync() {
        ExecutorKt.runOnBackground(this::refreshAndSync);
    }

    /**
     * Marks the whole hub read by passing Integer.MAX_VALUE to the unread manager; there is one
     * instance per conversation, held in readTask.
     */
    public class ReadAllTask extends BackgroundTask {

        @Override
        public void doWork() {
            VectorHubs hubs = new VectorHubs();
            hubs.add(hub);
            App.getConfig().getUnreadMessagesManager().mark_read(hub, Integer.MAX_VALUE);
        }

    }

    /**
     * Starts the task only when the core reports at least one unread message.
     */
    public void markAllRead() {
        if (getUnreadCount() > 0) {
            readTask.start();
        }
    }

    /**
     * The core's long count is narrowed to int.
     */
    public int getUnreadCount() {
        return (int) App.getConfig().getUnreadMessagesManager().get_unread_count(hub);
    }

    /**
     * Returns false when nothing is unread, and also when the last message is an unanswered call.
     */
    public boolean hasUnreadMessages() {
        if (getUnreadCount() == 0) {
            return false;
        }
        return !isLastMessageUnread();
    }

    /**
     * True only when a last message exists and it is an unanswered call.
     */
    public final boolean isLastMessageUnread() {
        MessageItem message = getLastMessage();
        return message != null && message.isUnansweredCall();
    }

    /**
     * True only for notification settings where some value is overridden; any other settings type
     * gives false.
     */
    public boolean isMuted() {
        ChannelSettings settings = App.getConfig().getHubSettings().getChannelSettings(this);
        if (settings instanceof ChannelNotificationSettings) {
            return ((ChannelNotificationSettings) settings).isAnyOverridden();
        }
        return false;
    }

    public boolean hasCustomSettings() {
        return App.getConfig().getHubSettings().hasCustomSettings(this);
    }

    /**
     * Starts a new avatar load and posts a chat-selected event; loadAvatar posts another once it
     * finds a thumbnail.
     */
    public final void refreshAndSync() {
        resetAvatarCache();
        EventPoster.postChatSelected(this);
    }

    public final boolean isLastMessageId(int itemLocalId) {
        return getLastMessage() != null && getLastMessage().getMsgLocalId() == itemLocalId;
    }

    /**
     * Asks the cache to load recent messages and runs markLoaded from its callback.
     */
    public final void markReadInBackground() {
        addItemListener(this::markLoaded);
    }

    public final void addItemListener(VoidCallback callback) {
        itemCache.loadRecentAsync(callback);
    }

    public final void markLoaded() {
        reloadLastMessage();
        loaded = true;
    }

    /**
     * Runs loadFromHub, then the async avatar refresh; returns false when there is no hub.
     */
    public boolean tryLoadHub() {
        if (!loadFromHub()) {
            return false;
        }
        runRefreshAsync();
        return true;
    }

    /**
     * Reloads from the hub and requests a new initial cache load, then marks loaded at once
     * without waiting for that load.
     */
    public boolean reloadIfReady() {
        if (!loadFromHub()) {
            return false;
        }
        resetItemCache();
        markLoaded();
        return true;
    }

    /**
     * On success the recent-message load starts on a background thread and true returns at once.
     */
    public boolean tryMarkRead() {
        if (hub == null) {
            return false;
        }

        boolean isLoaded = tryLoadHub();
        if (!isLoaded) {
            return false;
        }

        ExecutorKt.runOnBackground(this::markReadInBackground);
        return true;
    }

    /**
     * Loads only once per conversation: after markLoaded sets loaded, later calls do nothing.
     */
    public void markReadIfNeeded() {
        if (!loaded && tryLoadHub()) {
            resetItemCache();
            markLoaded();
        }
    }

    public final void resetItemCache() {
        itemCache.requestInitialLoad();
    }

    /**
     * Only sends a typing signal through the sender.
     */
    public void flushPending() {
        actions.sendTyping();
    }

    /**
     * Compares the new text with the current draft, both converted the same way, and stops when
     * they match. Non-blank text is saved on a background thread and kept weakly. Blank text
     * resets the stored draft at once and drops the reference.
     */
    public void setDraftText(SpannedString text) {
        FormattedText newText = FormattedTextKt.toFormattedText(text);
        FormattedText oldText = FormattedTextKt.toFormattedText(getDraftText());

        if (FormattedTextKt.isSameText(newText, oldText)) {
            return;
        }

        if (TextUtils2.isNotBlank(newText.toString())) {
            ExecutorKt.runOnBackground(() -> saveDraftText(newText));
            this.draftRef = new WeakReference<>(text);
        } else {
            getDraftManager2().resetDraft(hub);
            this.draftRef = null;
        }
    }

    /**
     * Keeps the stored quote id and replaces only the text.
     */
    public final void saveDraftText(FormattedText formattedText) {
        Draft draft = getDraft2();
        getDraftManager2().setDraft(hub, new Draft(formattedText, draft.get_quoted_message_id()));
    }

    /**
     * When the weak reference is missing or cleared, rebuilds the spanned text from the stored
     * draft, but only for non-blank text; a blank stored draft leaves the result null.
     */
    public SpannedString getDraftText() {
        if (draftRef == null || draftRef.get() == null) {
            Draft draft = getDraft2();
            if (draft != null) {
                FormattedText formattedText = draft.get_text();
                if (TextUtils2.isNotBlank(formattedText.getText())) {
                    draftRef = new WeakReference<>(FormattedTextKt.toSpannedString(formattedText));
                }
            }
        }

        return draftRef == null ? null : draftRef.get();
    }

    public boolean hasDraftText() {
        return getDraftText() != null && TextUtils2.isNotBlank(getDraftText().toString());
    }

    /**
     * The cache inserts the message and reports its index and list type to the callback.
     */
    public void onNewMessageUi(Message message) {
        LLog.d("onNewMessageUiCallback thread = " + Thread.currentThread().getName());
        itemCache.addNewMessage(message, (int index, MessageProvider.ListType listType) -> {
            onNewMessageIndexAsync(message, index, listType);
        });
    }

    public final void onNewMessageIndexAsync(Message message, int index, MessageProvider.ListType listType) {
        onNewMessageIndex(message, index, listType);
    }

    /**
     * An index of -1 means the cache did not place the message, and nothing else happens.
     * Otherwise the last message and persisted hub are refreshed before the item is read and
     * events are posted.
     */
    public final void onNewMessageIndex(Message message, int index, MessageProvider.ListType listType) {
        LLog.d("onNewMessageIndex start = " + index);
        if (index != -1) {
            reloadLastMessage();
            notifyHubChanged();

            MessageItem item = itemCache.getMessageAt(index);
            if (item != null) {
                // listener
                EventPoster.postMessageChanged(this, index, listType, item);

                // notifications: for what others send, none for one's own messages
                if (!item.isOutgoing()) AppNotificationManager.Companion.getInstance().postNotification(Channel.MESSAGE,
                        new NotificationArguments(this, item));

                LLog.d("onNewMessageIndex end = " + index);

                // Last step; it may send an automatic reply to an incoming text.
                logResponse(item);
            }
        }
    }

    /**
     * With auto-response on, replies to an incoming text as "Response [name: text]". Texts that
     * already start with "Response [" are skipped, so a reply is never answered again.
     */
    public final void logResponse(MessageItem item) {
        if (App.getConfig().getHubSettings().isAutoResponseEnabled()
                && item != null
                && !item.isOutgoing()
                && item.isText()
                && !item.getText().startsWith("Response [")) {
            sendSimpleText(SpannedString.valueOf("Response [" + getDisplayName() + ": "
                    + item.getSpannedText() + "]"));
        }
    }

    /**
     * Hands the update to a background thread; handleMessageUpdate does the work.
     */
    public void onMessageUpdated(int messageId, MessageUpdatedEventArgs updatedArgs, MessageFlags flags) {
        ExecutorKt.runOnBackground(() -> handleMessageUpdate(messageId, updatedArgs, flags));
    }

    public final void handleMessageUpdate(int messageId, MessageUpdatedEventArgs updatedArgs, MessageFlags flags) {
        LLog.d("onMessageUpdatedInBackground id = " + messageId);
        LLog.d("onMessageUpdatedInBackground args = " + updatedArgs);
        LLog.d("onMessageUpdatedInBackground messageUpdateType = " + flags);
        int index = itemCache.indexOfLocalId(messageId);

        // A pinning update posts an exit event whether or not the message is cached.
        if (flags != null && flags.isPinning()) {
            EventPoster.postExit();
        }

        // For an uncached message only deletion counts: a message that is present and not deleted
        // is ignored, while a deleted or missing one posts a local event.
        if (index == -1) {
            Message message = hub.get_message(messageId);
            if (message != null && !message.is_deleted()) {
                return;
            }
            EventPoster.postMessageLocal(this, messageId);
            return;
        }

        // Rebinds the cached item's content so the checks and events below see the updated
        // message.
        MessageItem item = itemCache.getMessageAt(index);
        item.bindContent(false);

        // Unlike checkAnswerNotification, this path does not exclude forwarded messages.
        if (isPrivate() && flags != null && flags.isAnswer() && item.isOutgoing()) {
            AppNotificationManager.Companion.getInstance().postNotification(Channel.ANSWER,
                    new NotificationArguments(this, item));
        }

        if (item.isUnreadIncomingMissedCall()) {
            AppNotificationManager.Companion.getInstance().postNotification(Channel.MESSAGE,
                    new NotificationArguments(this, item));
        }

        EventPoster.postMessageInserted(this, index, item);

        // Handle deleted messages which have users quotes.
        if (item.isDeleted()) {
            for (int j = 0; j < itemCache.getCount(); ++j) {
                MessageItem m = itemCache.getMessageAt(j);
                if (m.hasQuote()) {
                    QuotePreview quotePreview = m.getQuote2();
                    if (quotePreview != null &&
                            !quotePreview.isLoaded() &&
                            TextUtils2.equalsText(quotePreview.getQuotedMessageId(), item.getRemoteId())) {
                        quotePreview.setLoaded(true);
                        EventPoster.postRemoteId(m.getRemoteId());
                    }
                }
            }
        }

        // Refresh last message if needed.
        ExecutorKt.postToMainThread(() -> refreshItem(messageId));
    }

    public final void refreshItem(int messageId) {
        refreshIfLast(messageId);
    }

    /**
     * Acts only when messageId is the current last message: it reloads that message from the cache
     * and posts the chat's index in the hub list; an unlisted chat posts nothing.
     */
    public final void refreshIfLast(int messageId) {
        if (lastMessage != null && lastMessage.getMsgLocalId() == messageId) {
            reloadLastMessage();
            int chatLocalId = getLocalId();
            int curPos = service.getHubs().indexOfHub(chatLocalId);
            if (curPos != -1) {
                EventPoster.postChatIndexChanged(this, curPos);
            }
        }
    }

    /**
     * The cache removes the ids, and the completion callback handles last-message refresh and the
     * notification.
     */
    public void onDeleteMessages(List<Integer> messageIds) {
        LLog.d("onDeleteMessages = " + messageIds.size());
        itemCache.removeMessages(messageIds, true, () -> {
            onDeleted(messageIds);
        });
    }

    public final void onDeleted(List<Integer> items) {
        handleDeleted(items);
    }

    /**
     * For each deleted id that is the current last message, reloads it and persists the hub. After
     * that, a message-channel notification without an item is posted, even when no id matched.
     */
    public final void handleDeleted(List<Integer> items) {

        for (int i : items) {
            if (isLastMessageId(i)) {
                refreshIfLast(i);
                notifyHubChanged();
            }
        }

        AppNotificationManager.Companion.getInstance().postNotification(Channel.MESSAGE,
                new NotificationArguments(this));
    }

    public final void notifyHubChanged() {
        service.persistHub(this);
    }

    /**
     * Equal when both are conversations with the same hub local id; every other field is ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof HubConversation)) {
            return false;
        }
        HubConversation conversation = (HubConversation) other;
        return getLocalId() == conversation.getLocalId();
    }

    @Override
    public String toString() {
        // Uses the default locale and shows only the local id and display name.
        return String.format(Locale.getDefault(), "hub_local_id = %d, name = %s", localId, displayName);
    }

    /**
     * The send methods pass straight to ChatMessageSender; variants taking a Date pass the time on
     * with the message.
     */
    public void sendUriMessage(Uri imageUri, String message) {
        actions.sendImageWithoutDate(imageUri, message);
    }

    public void sendMedia(Uri medaiUri, String message, Date date) {
        actions.sendFileAsync(medaiUri, message, date);
    }

    public void sendDocument(InputContentInfoCompat documentInfo, String message) {
        actions.sendPickedImage(documentInfo, message);
    }

    public void sendMediaItem(AttachmentItem info, String message) {
        actions.sendAttachment(info, message);
    }

    public void sendMediaItemAt(AttachmentItem info, String message, Date time) {
        actions.sendAttachmentLater(info, message, time);
    }

    public void sendFileNoDate(Uri mediaUri, String message) {
        actions.sendFileWithoutDate(mediaUri, message);
    }

    /**
     * sendFileAt and sendUriAt both call sendImage with the same arguments.
     */
    public void sendFileAt(Uri mediaUri, String message, Date time) {
        actions.sendImage(mediaUri, message, time);
    }

    public void sendUriAt(Uri imageUri, String message, Date time) {
        actions.sendImage(imageUri, message, time);
    }

    public void sendSimpleText(SpannedString message) {
        actions.sendText(message);
    }

    public void sendRawText(String text) {
        actions.sendText(new SpannedString(text));
    }

    public void sendTextAtDate(SpannedString text, Date date) {
        actions.sendTextWithDelay(text, date);
    }

    public void sendTextAt(SpannedString textMessage, MessageItem item, Date time) {
        actions.sendQuotedTextWithDelay(textMessage, item, time);
    }

    /**
     * Passes the text and item to the sender's editText.
     */
    public void sendTextMessage(SpannedString spannedString, MessageItem item) {
        actions.editText(spannedString, item);
    }

    /**
     * Sends the text quoting item.
     */
    public void sendReply(SpannedString spannedString, MessageItem item) {
        actions.sendQuotedText(spannedString, item);
    }

    public Long getLastActivity() {
        return App.getConfig().getHubSettings().getLastActivity(this);
    }

    /**
     * Decodes once and caches the result until resetAvatarCache clears it. A null result is not
     * cached, so the next call decodes again.
     */
    public Bitmap getAvatar() {
        if (avatar == null) {
            avatar = BitmapDecoder.decodeAvatar(this);
        }
        return avatar;
    }

    /**
     * For a private chat without its own avatar, falls back to the private peer's avatar.
     */
    public Bitmap getDisplayAvatar() {
        Bitmap res = getAvatar();
        if (res == null && isPrivate()) {
            PeerItem peer = getPeer();
            if (peer != null) {
                res = peer.getAvatar();
            }
        }
        return res;
    }

    /**
     * Decodes with the same call as getAvatar but caches the result in its own field.
     */
    public Bitmap getSmallAvatar() {
        if (smallAvatar == null) {
            smallAvatar = BitmapDecoder.decodeAvatar(this);
        }
        return smallAvatar;
    }

    /**
     * Runs on a background thread from getAvatarBytes. An empty thumbnail makes the hash the hub
     * display name's hashCode. A non-empty thumbnail makes it Arrays.hashCode of the bytes and
     * posts a chat-selected event.
     */
    public final void loadAvatar() {
        byte[] thumbnail = hub.get_avatar_thumbnail();
        avatarBytes = thumbnail;
        if (thumbnail.length == 0) {
            avatarHash = hub.get_display_name().hashCode();
        } else {
            avatarHash = Arrays.hashCode(thumbnail);
            EventPoster.postChatSelected(this);
        }
    }

    /**
     * The avatar key is the private peer's remote id when a peer is set, else the hub's remote id;
     * the other avatar builders choose it the same way.
     */
    public ChipIcon newSearchByTags(Integer[] tags, int size) {
        AvatarDrawableFactory factory = AvatarDrawableFactory.Companion.getInstance();
        PeerItem peer = privatePeer;
        return factory.createAvatar(
                peer != null ? peer.getRemoteId() : remoteId,
                displayName,
                tags,
                size);
    }

    public ChipIcon newSearchByIds(Integer[] ids, int fontSize) {
        AvatarDrawableFactory factory = AvatarDrawableFactory.Companion.getInstance();
        PeerItem peer = privatePeer;
        return factory.createAvatarDefaultFont(
                peer != null ? peer.getRemoteId() : remoteId,
                displayName,
                ids,
                fontSize);
    }

    /**
     * The generated avatar in the default colors and font; size is in pixels.
     */
    public ChipIcon createAvatarDrawable(AvatarDrawableFactory factory, int size) {
        PeerItem peer = privatePeer;
        return factory.createAvatarDefaultFont(
                peer != null ? peer.getRemoteId() : remoteId,
                displayName,
                AvatarDrawableFactory.getDefaultColors(),
                size);
    }

    @Override
    public ChipIcon createAvatar(Integer[] ids, int size, int radius) {
        AvatarDrawableFactory factory = AvatarDrawableFactory.Companion.getInstance();
        PeerItem peer = privatePeer;
        return factory.createAvatarWithFontSize(
                peer != null ? peer.getRemoteId() : remoteId,
                displayName,
                ids,
                size,
                radius);
    }

    /**
     * Null for non-private chats. Otherwise it returns the cached peer or loads it on first use,
     * and stays null if the profile has no such peer.
     */
    public PeerItem getPrivatePeerOrLoad() {
        if (!isPrivate()) {
            return null;
        }

        PeerItem peer = getPeer();
        if (peer != null) {
            return peer;
        }

        loadPrivatePeer();
        return getPeer();
    }

    /**
     * Registers this conversation as the peer's listener before caching the peer.
     */
    public void loadPrivatePeer() {
        if (isPrivate()) {
            int privatePeerId = getPrivatePeerId();
            PeerItem loadedPeer = service.getPeer(privatePeerId);
            if (loadedPeer != null) {
                loadedPeer.setListener(this);
                setPrivatePeer(loadedPeer);
            }
        }
    }

    /**
     * -1 when the hub reports no private peer.
     */
    public int getPrivatePeerId() {
        DBEntityBase entityBase = hub.get_private_peer();
        if (entityBase == null) {
            return -1;
        }
        return entityBase.get_local_id();
    }

    public VectorString getRecipientsVector2() {
        return hub.get_recipients_vector();
    }

    /**
     * Converts the hub's typing recipients to views and posts them as one event.
     */
    public void updateTypingRecipients() {
        VectorRecipients typingRecipients = hub.get_typing_recipients();
        List<SenderInfo> list = service.toRecipientViews(typingRecipients);
        EventPoster.postSenders(this, list);
    }

    public Profile getService() {
        return service;
    }

    /** The message the core last reported as mentioning the user; its notification opens the chat there. */
    private MessageItem mentionItem;

    /**
     * Stores the item, reusing a cached one if there is one, for the next onMentionsChanged to
     * carry.
     */
    public void onMentioned(Message message) {
        mentionItem = getOrCreateItem(message);
    }

    /**
     * Example: going from 2 to 3 posts a notification with mentionItem; going from 3 to 3 or from
     * 3 to 0 cancels it.
     */
    public void onMentionsChanged(long previousCount, long currentCount) {
        // Only a rise in the count posts a mention notification, carrying the message that
        // mentions the user (the core reports it before the count). Equal or lower counts cancel it.
        if (currentCount - previousCount > 0) {
            AppNotificationManager.Companion.getInstance().postNotification(Channel.MENTION,
                    new NotificationArguments(this, mentionItem));
        } else {
            AppNotificationManager.Companion.getInstance().cancelNotification(Channel.MENTION,
                    new NotificationArguments(this));
        }
    }

}
