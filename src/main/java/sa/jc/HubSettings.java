package sa.jc;

import com.app.core.generated.Hub;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import common.settings.ChannelSettings;
import common.settings.PreferenceStore;
import sa.lanbetec.HubConversation;

/**
 * Per-chat settings over the preference store, and the chats currently in the list.
 */
public class HubSettings {
    public final PreferenceStore preferences;
    public final Set<HubConversation> registered = ConcurrentHashMap.newKeySet();

    public HubSettings(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public void register(HubConversation chat) {
        registered.add(chat);
    }

    public void unregister(HubConversation chat) {
        registered.remove(chat);
    }

    public ChannelSettings getChannelSettings(HubConversation chat) {
        return preferences.getChannelFor(chat);
    }

    public boolean hasCustomSettings(HubConversation chat) {
        return !preferences.isDefaultChannel(preferences.getChannelFor(chat));
    }

    /**
     * The test echo mode answers incoming texts automatically.
     */
    public boolean isAutoResponseEnabled() {
        return preferences.isEchoModeActive();
    }

    /**
     * Display time of the chat's last message, 0 for an empty chat.
     */
    public Long getLastActivity(HubConversation chat) {
        Hub hub = chat.getHub();
        return hub == null ? 0L : hub.get_last_message_display_time();
    }
}
