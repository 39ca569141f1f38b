package sa.belvitro;

import com.app.core.generated.Hub;
import com.app.core.generated.HubFolder;
import com.app.core.generated.Message;
import com.app.core.generated.VectorHubs;
import com.app.core.generated.VectorMessages;
import com.t1.android.utils.log.LLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import common.settings.PreferenceStore;
import sa.lanbetec.ChatItem;
import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;
import sa.lanbetec.PeerItem;
import sa.lordadex.EventPoster;
import sa.qc.Profile;

/**
 * The profile's list of chats, one HubConversation per hub, kept sorted: pinned chats first (last
 * pinned on top), then by the time of the last message, newest first. All access is synchronized
 * on the list; readers get copies.
 */
public class ChatManager {
    public final Profile profile;
    public final List<HubConversation> chats = new ArrayList<>();
    /**
     * Set once loadChats has read the hubs from the core.
     */
    public volatile boolean loaded = false;

    public ChatManager(Profile profile) {
        this.profile = profile;
    }

    public final Comparator<HubConversation> order = (a, b) -> {
        PreferenceStore preferences = preferences();
        Long pinA = preferences.pinnedChats == null ? null : preferences.getPinnedChatTime(a);
        Long pinB = preferences.pinnedChats == null ? null : preferences.getPinnedChatTime(b);
        if (pinA != null || pinB != null) {
            if (pinA == null) return 1;
            if (pinB == null) return -1;
            return Long.compare(pinB, pinA);
        }
        return Long.compare(lastTime(b), lastTime(a));
    };

    // Read through a method: the comparator is built before the constructor sets profile.
    private PreferenceStore preferences() {
        return profile.getCore().getPreferences();
    }

    private static long lastTime(HubConversation chat) {
        Hub hub = chat.getHub();
        return hub == null ? 0L : hub.get_last_message_display_time();
    }

    /**
     * Reads every hub of the profile, wraps and loads each, sorts the list and tells the screens.
     */
    public void loadChats() {
        VectorHubs hubs = profile.getProfile().get_hubs();
        List<HubConversation> loadedChats = new ArrayList<>();
        if (hubs != null) {
            for (Hub hub : hubs) {
                HubConversation chat = new HubConversation(profile, hub, false);
                if (chat.reloadIfReady()) {
                    loadedChats.add(chat);
                }
            }
        }
        Collections.sort(loadedChats, order);
        synchronized (chats) {
            chats.clear();
            chats.addAll(loadedChats);
        }
        loaded = true;
        LLog.d("ChatManager: loaded " + loadedChats.size() + " chats");
        EventPoster.postChatsReloaded();
    }

    public int indexOfChat(HubConversation chat) {
        if (chat == null) {
            return -1;
        }
        synchronized (chats) {
            return chats.indexOf(chat);
        }
    }

    public int indexOfHub(Hub hub) {
        return hub == null ? -1 : indexOfHub(hub.get_local_id());
    }

    public int indexOfHub(int localId) {
        synchronized (chats) {
            for (int i = 0; i < chats.size(); i++) {
                if (chats.get(i).getLocalId() == localId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public HubConversation getChatAt(int index) {
        synchronized (chats) {
            return index >= 0 && index < chats.size() ? chats.get(index) : null;
        }
    }

    public HubConversation getChatByLocalId(int localId) {
        return getChatAt(indexOfHub(localId));
    }

    public HubConversation getHubByLocalId(int localId) {
        return getChatByLocalId(localId);
    }

    public HubConversation findById(int localId) {
        return getChatByLocalId(localId);
    }

    public HubConversation find(int localId) {
        return getChatByLocalId(localId);
    }

    public HubConversation findChatByRemoteId(String remoteId) {
        if (remoteId == null) {
            return null;
        }
        synchronized (chats) {
            for (HubConversation chat : chats) {
                if (remoteId.equals(chat.getRemoteId())) {
                    return chat;
                }
            }
        }
        return null;
    }

    /** The chat of a hub id, or the private chat of a peer id (callers pass either). */
    public HubConversation findByRemoteId(String remoteId) {
        HubConversation chat = findChatByRemoteId(remoteId);
        return chat != null ? chat : findChatByUserId(remoteId);
    }

    /**
     * The private chat with the given user.
     */
    public HubConversation findChatByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        synchronized (chats) {
            for (HubConversation chat : chats) {
                PeerItem peer = chat.getPrivatePeerOrLoad();
                if (chat.isPrivate() && peer != null && userId.equals(peer.getRemoteId())) {
                    return chat;
                }
            }
        }
        return null;
    }

    /**
     * Adds a chat for a hub the core reports; a hub already listed is only reloaded.
     */
    public void addChatFromHub(Hub hub) {
        HubConversation existing = getChatByLocalId(hub.get_local_id());
        if (existing != null) {
            if (existing.reloadIfReady()) {
                sortAndNotifyChat(existing);
            }
            return;
        }
        createChatAndNotify(hub);
    }

    /**
     * Wraps the hub, inserts it in order and posts the new chat; an already listed hub is returned
     * as it is.
     */
    public HubConversation createChatAndNotify(Hub hub) {
        HubConversation existing = getChatByLocalId(hub.get_local_id());
        if (existing != null) {
            return existing;
        }
        HubConversation chat = new HubConversation(profile, hub, false);
        if (!chat.reloadIfReady()) {
            return null;
        }
        int index;
        synchronized (chats) {
            // The hub may have been added by the core's hub-added signal meanwhile.
            HubConversation added = getChatByLocalId(hub.get_local_id());
            if (added != null) {
                return added;
            }
            chats.add(chat);
            Collections.sort(chats, order);
            index = chats.indexOf(chat);
        }
        EventPoster.postChatAdded(chat);
        EventPoster.postChatIndex(index);
        return chat;
    }

    /**
     * Puts the chat back in order after its last message or pin changed and posts where it went.
     */
    public void sortAndNotifyChat(HubConversation chat) {
        int oldIndex;
        int newIndex;
        synchronized (chats) {
            oldIndex = chats.indexOf(chat);
            if (oldIndex == -1) {
                return;
            }
            Collections.sort(chats, order);
            newIndex = chats.indexOf(chat);
        }
        if (oldIndex != newIndex) {
            EventPoster.postChatMoved(chat, newIndex);
        } else {
            EventPoster.postChatIndexChanged(chat, newIndex);
        }
    }

    /**
     * Removes the hub's chat and returns where it was, -1 when it wasn't listed.
     */
    public int removeChat(Hub hub) {
        int localId = hub.get_local_id();
        synchronized (chats) {
            for (int i = 0; i < chats.size(); i++) {
                if (chats.get(i).getLocalId() == localId) {
                    HubConversation chat = chats.remove(i);
                    chat.unregister();
                    return i;
                }
            }
        }
        return -1;
    }

    public void refreshAllChatStates() {
        for (HubConversation chat : getChatsCopy()) {
            chat.tryLoadHub();
        }
        resort();
    }

    public void refreshAllMessages() {
        for (HubConversation chat : getChatsCopy()) {
            chat.reloadIfReady();
        }
        resort();
    }

    private void resort() {
        synchronized (chats) {
            Collections.sort(chats, order);
        }
        EventPoster.postChatsReloaded();
    }

    /**
     * Lets go of the decoded avatars; they are decoded again when shown.
     */
    public void trim() {
        for (HubConversation chat : getChatsCopy()) {
            chat.resetAvatarCache();
        }
    }

    /**
     * Wraps each message in the item of its chat, keyed by message local id.
     */
    public void mapMessagesToChats(VectorMessages messages, Map<Integer, MessageItem> out) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            HubConversation chat = getChatByLocalId(message.get_hub_id());
            if (chat == null) {
                continue;
            }
            out.put(message.get_local_id(), chat.getOrCreateItem(message));
        }
    }

    public List<HubConversation> getChatsCopy() {
        synchronized (chats) {
            return new ArrayList<>(chats);
        }
    }

    /**
     * A local private chat (a contact with no hub on the server yet) without messages is hidden.
     */
    public static boolean isHidden(HubConversation chat) {
        return chat.isLocal() && chat.lastMessage == null;
    }

    public List<HubConversation> getNotHiddenChats() {
        List<HubConversation> result = new ArrayList<>();
        for (HubConversation chat : getChatsCopy()) {
            if (!isHidden(chat)) result.add(chat);
        }
        return result;
    }

    /**
     * Chats with at least one message.
     */
    public List<HubConversation> getActiveChats() {
        List<HubConversation> result = new ArrayList<>();
        for (HubConversation chat : getChatsCopy()) {
            if (chat.lastMessage != null) result.add(chat);
        }
        return result;
    }

    /**
     * Private chats shown in the list.
     */
    public List<HubConversation> getVisibleChats() {
        List<HubConversation> result = new ArrayList<>();
        for (HubConversation chat : getNotHiddenChats()) {
            if (chat.isPrivate()) result.add(chat);
        }
        return result;
    }

    /**
     * Group chats and conferences.
     */
    public List<HubConversation> getRegularChats() {
        List<HubConversation> result = new ArrayList<>();
        for (HubConversation chat : getNotHiddenChats()) {
            if (chat.isGroup()) result.add(chat);
        }
        return result;
    }

    public List<HubConversation> getUnreadChats() {
        List<HubConversation> result = new ArrayList<>();
        for (HubConversation chat : getNotHiddenChats()) {
            if (chat.hasUnreadMessages()) result.add(chat);
        }
        return result;
    }

    public List<HubConversation> getChatsByIds(Set<Integer> localIds) {
        List<HubConversation> result = new ArrayList<>();
        for (HubConversation chat : getChatsCopy()) {
            if (localIds.contains(chat.getLocalId())) result.add(chat);
        }
        return result;
    }

    /**
     * Chats whose members include the contact.
     */
    public List<HubConversation> getChatsWithContact(PeerItem contact) {
        List<HubConversation> result = new ArrayList<>();
        for (HubConversation chat : getChatsCopy()) {
            if (chat.containsPeer(contact)) result.add(chat);
        }
        return result;
    }

    public static List<ChatItem> toModels(Collection<HubConversation> list) {
        List<ChatItem> result = new ArrayList<>(list.size());
        for (HubConversation chat : list) {
            result.add(ChatItem.Companion.fromChat(chat));
        }
        return result;
    }

    public List<ChatItem> getWrappedChats() {
        return toModels(getNotHiddenChats());
    }

    public List<ChatItem> getVisibleChatModels() {
        return toModels(getVisibleChats());
    }

    public List<ChatItem> getRegularChatModels() {
        return toModels(getRegularChats());
    }

    public List<ChatItem> getUnreadChatModels() {
        return toModels(getUnreadChats());
    }

    /**
     * A folder holds its own hubs; an unread-only folder keeps the unread ones.
     */
    public List<ChatItem> getChatsInFolder(HubFolder folder) {
        List<Integer> ids = new ArrayList<>();
        for (Hub hub : folder.getHubs()) {
            ids.add(hub.get_local_id());
        }
        List<HubConversation> result = new ArrayList<>();
        for (HubConversation chat : getNotHiddenChats()) {
            if (!ids.contains(chat.getLocalId())) continue;
            if (folder.getIsOnlyUnread() && !chat.hasUnreadMessages()) continue;
            result.add(chat);
        }
        return toModels(result);
    }
}
