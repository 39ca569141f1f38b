/*
 * Turns each change signal into a uiHandle call on the main thread, and the base uiHandle throws
 * UnsupportedOperationException.
 */
package sa.wc;

import com.app.core.generated.OnChangedSlot;

import sa.miratra.ExecutorKt;

public class UiChangedSlot extends OnChangedSlot {
    @Override
    public void handle() {
        ExecutorKt.postToMainThread(this::uiHandle);
    }

    public void uiHandle() {
        throw new UnsupportedOperationException();
    }
}
