/*
 * Receives peer events and posts each one to the main thread, where the anonymous Runnable hands
 * the peer to onPeer.
 */
package sa.wc;

import com.app.core.generated.OnPeerSlot;
import com.app.core.generated.Peer;

import sa.miratra.ExecutorKt;

public class PeerSlot extends OnPeerSlot {
    @Override
    public void handle(Peer peer) {
        ExecutorKt.postToMainThread(new Runnable() {
            @Override
            public void run() {
                PeerSlot.this.onPeer(peer);
            }
        });
    }

    public void onPeer(Peer peer) {
        throw null;
    }
}
