package sa.wc;

import com.app.core.generated.ICall;
import com.app.core.generated.OnCallRecipientStatusSlot;
import com.app.core.generated.RecipientStatus;

import sa.miratra.ExecutorKt;

public class RecipientStatusSlot extends OnCallRecipientStatusSlot {
    public final void handleOnUi(ICall iCall, String str, RecipientStatus recipientStatus) {
        onRecipientStatus(iCall, str, recipientStatus);
    }

    /**
     * Posts to the main thread; onRecipientStatus then runs there with the same three arguments.
     */
    @Override
    public void handle(ICall iCall, String str, RecipientStatus recipientStatus) {
        ExecutorKt.postToMainThread(() -> handleOnUi(iCall, str, recipientStatus));
    }

    /**
     * Subclasses must override; the base throws NullPointerException.
     */
    public void onRecipientStatus(ICall iCall, String str, RecipientStatus recipientStatus) {
        throw null;
    }
}
