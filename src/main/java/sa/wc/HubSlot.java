/*
 * Receives hub events and posts each one to the main thread, where the anonymous Runnable hands
 * the hub to onHub.
 */
package sa.wc;

import com.app.core.generated.Hub;
import com.app.core.generated.OnHubSlot;

import sa.miratra.ExecutorKt;

public class HubSlot extends OnHubSlot {
    @Override
    public void handle(Hub hub) {
        ExecutorKt.postToMainThread(new Runnable() {
            @Override
            public void run() {
                HubSlot.this.onHub(hub);
            }
        });
    }

    public void onHub(Hub hub) {
        throw null;
    }
}
