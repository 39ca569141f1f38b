/*
 * Receives a call together with a user string and reposts the pair to the main thread, where
 * handleOnUi passes both unchanged to onCallWithUser.
 */
package sa.wc;

import com.app.core.generated.ICall;
import com.app.core.generated.OnCallWithUserSlot;

import sa.miratra.ExecutorKt;

public class CallWithUserSlot extends OnCallWithUserSlot {
    public final void handleOnUi(ICall iCall, String user) {
        onCallWithUser(iCall, user);
    }

    @Override
    public void handle(ICall iCall, String user) {
        ExecutorKt.postToMainThread(() -> handleOnUi(iCall, user));
    }

    public void onCallWithUser(ICall iCall, String user) {
        throw null;
    }
}
