package sa.teldano;

import androidx.fragment.app.FragmentActivity;

import app.activity.Navigator;
import sa.lanbetec.HubConversation;

/**
 * What a screen does with a chat it has just got: open it, or call into it.
 */
public final class HubActions {
    private HubActions() {
    }

    public static void openConversation(FragmentActivity activity, HubConversation chat) {
        if (activity.isFinishing()) {
            return;
        }
        Navigator.startMessagingForChat(activity, chat);
    }

    public static void startCall(FragmentActivity activity, HubConversation chat) {
        if (activity.isFinishing()) {
            return;
        }
        CallLauncher.startVoiceCall(activity, chat);
    }
}
