package sa.jc;

import com.t1.android.App;

import sa.miratra.ExecutorKt;
import sa.qc.Profile;

/**
 * After a login the profile's peers and chats are read again from the core, off the main thread.
 */
public class SyncService {
    public void start() {
        final Profile profile = App.getDataHub();
        if (profile == null) {
            return;
        }
        ExecutorKt.runOnBackground(() -> {
            if (profile.peers.refresh()) {
                profile.hubs.refreshAllChatStates();
            }
        });
    }
}
