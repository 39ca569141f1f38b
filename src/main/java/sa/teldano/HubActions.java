package sa.teldano;

import androidx.fragment.app.Fragment;

import app.activity.Navigator;
import sa.lanbetec.HubConversation;

/**
 * What a screen does with a chat it has just got: open it, or call into it.
 */
public final class HubActions {
    private HubActions() {
    }

    public static void openConversation(Fragment fragment, HubConversation chat) {
        if (fragment.getContext() == null) {
            return;
        }
        Navigator.startMessagingForChat(fragment.requireContext(), chat);
    }

    public static void startCall(Fragment fragment, HubConversation chat) {
        if (fragment.getContext() == null) {
            return;
        }
        Navigator.INSTANCE.startCall(fragment.requireContext(), chat.getRemoteId(), false);
    }
}
