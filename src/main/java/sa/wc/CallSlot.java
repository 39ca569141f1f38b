/*
 * Receives call events and reposts each one to the main thread, where handleOnUi forwards the call
 * to onCall.
 */
package sa.wc;

import com.app.core.generated.ICall;
import com.app.core.generated.OnCallSlot;

import sa.miratra.ExecutorKt;

public class CallSlot extends OnCallSlot {
    public final void handleOnUi(ICall iCall) {
        onCall(iCall);
    }

    @Override
    public void handle(ICall iCall) {
        ExecutorKt.postToMainThread(() -> handleOnUi(iCall));
    }

    public void onCall(ICall iCall) {
        throw null;
    }
}
