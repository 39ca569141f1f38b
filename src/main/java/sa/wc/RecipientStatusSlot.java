/*
 * Receives status changes for a recipient within a call and reposts them to the main thread.
 * There, handleOnUi passes the call, the user string and the status unchanged to
 * onRecipientStatus.
 */
package sa.wc;

import com.app.core.generated.ICall;
import com.app.core.generated.OnCallRecipientStatusSlot;
import com.app.core.generated.RecipientStatus;

import sa.miratra.ExecutorKt;

public class RecipientStatusSlot extends OnCallRecipientStatusSlot {
    public final void handleOnUi(ICall iCall, String user, RecipientStatus recipientStatus) {
        onRecipientStatus(iCall, user, recipientStatus);
    }

    @Override
    public void handle(ICall iCall, String user, RecipientStatus recipientStatus) {
        ExecutorKt.postToMainThread(() -> handleOnUi(iCall, user, recipientStatus));
    }

    public void onRecipientStatus(ICall iCall, String user, RecipientStatus recipientStatus) {
        throw null;
    }
}
