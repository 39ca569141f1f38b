package sa.wc;

import com.app.core.generated.ICall;
import com.app.core.generated.OnCallWithUserSlot;

import sa.miratra.ExecutorKt;

public class CallWithUserSlot extends OnCallWithUserSlot {
    public final void handleOnUi(ICall iCall, String str) {
        onCallWithUser(iCall, str);
    }

    /**
     * Posts to the main thread; onCallWithUser receives the same call and string.
     */
    @Override
    public void handle(ICall iCall, String str) {
        ExecutorKt.postToMainThread(() -> handleOnUi(iCall, str));
    }

    /**
     * Must be overridden; the base throws NullPointerException.
     */
    public void onCallWithUser(ICall iCall, String str) {
        throw null;
    }
}
