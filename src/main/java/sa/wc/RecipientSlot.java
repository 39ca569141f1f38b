/*
 * Receives recipient events and posts each one to the main thread, where the anonymous Runnable
 * passes the recipient unchanged to onRecipient.
 */
package sa.wc;

import com.app.core.generated.OnRecipientSlot;
import com.app.core.generated.Recipient;

import sa.miratra.ExecutorKt;

public class RecipientSlot extends OnRecipientSlot {
    @Override
    public void handle(Recipient recipient) {
        ExecutorKt.postToMainThread(new Runnable() {
            @Override
            public void run() {
                RecipientSlot.this.onRecipient(recipient);
            }
        });
    }

    public void onRecipient(Recipient recipient) {
        throw null;
    }
}
