/*
 * Extends FutureSlot so that each change callback schedules uiHandle on the main thread instead of
 * throwing.
 */
package sa.wc;

import com.app.core.generated.IFuture;

import sa.miratra.ExecutorKt;

public class UiFutureSlot<DataType extends IFuture> extends FutureSlot<DataType> {
    @Override
    public void handle() {
        ExecutorKt.postToMainThread(this::uiHandle);
    }

    public void uiHandle() {
        throw new UnsupportedOperationException();
    }
}
