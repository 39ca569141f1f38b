/*
 * Injects dependencies into a MessagingFragment by writing them straight into its fields, with one
 * static method per dependency. Nothing is checked, so a null is stored as given and a later call
 * overwrites an earlier one. The method names do not follow the field names, so each method's body
 * shows which field it fills.
 */
package sa.wf;

import com.app.core.generated.MentionsCounterManager;
import com.app.core.generated.MessagePinner;
import com.t1.android.view.activity.messaging.MessagingFragment;

import sa.teldano.CallManager;
import sa.belvitro.ChatManager;
import sa.belvitro.PeerCache;
import sa.qc.Profile;
import sa.sc.VideoconferenceManager;
import shared.core.SearchManager;

public final class MessagingFieldSetter {
    /**
     * bindGate fills callManager, bindHandler fills chatManager and bindSink fills peerCache.
     */
    public static void bindGate(MessagingFragment fragment, CallManager callManager) {
        fragment.callManager = callManager;
    }

    public static void bindHandler(MessagingFragment fragment, ChatManager chatManager) {
        fragment.chatManager = chatManager;
    }

    public static void bindSink(MessagingFragment fragment, PeerCache peerCache) {
        fragment.peerCache = peerCache;
    }

    public static void bindMentionsCounter(MessagingFragment fragment, MentionsCounterManager mentionsCounterManager) {
        fragment.mentionsCounterManager = mentionsCounterManager;
    }

    public static void bindPinner(MessagingFragment fragment, MessagePinner messagePinner) {
        fragment.messagePinner = messagePinner;
    }

    /**
     * bindFeed fills profile, bindFilter fills searchManager and bindTracker fills
     * videoconferenceManager.
     */
    public static void bindFeed(MessagingFragment fragment, Profile profile) {
        fragment.profile = profile;
    }

    public static void bindFilter(MessagingFragment fragment, SearchManager searchManager) {
        fragment.searchManager = searchManager;
    }

    public static void bindTracker(MessagingFragment fragment, VideoconferenceManager videoconferenceManager) {
        fragment.videoconferenceManager = videoconferenceManager;
    }
}
