/*
 * Holds one future for a change callback: init stores it, init_on_complete also registers this
 * slot as its completion callback, reset clears it and cancel forwards to it only when set.
 * getData first passes the stored future to FutureUtils.checkFuture, which may throw, while
 * getDataNoThrow returns it directly.
 */
package sa.wc;

import com.app.core.generated.IFuture;
import com.app.core.generated.OnChangedSlot;

import sa.beldelix.FutureUtils;

public class FutureSlot<DataType extends IFuture> extends OnChangedSlot {
    private DataType mData;

    public void cancel() {
        if (this.mData != null) {
            this.mData.cancel();
        }
    }

    public DataType getData() throws Exception {
        FutureUtils.checkFuture(this.mData);
        return this.mData;
    }

    public DataType getDataNoThrow() {
        return this.mData;
    }

    @Override
    public void handle() {
        // This base version always throws, while UiFutureSlot replaces it with a main-thread
        // dispatch.
        throw new UnsupportedOperationException();
    }

    public void init(DataType dataType) {
        this.mData = dataType;
    }

    public void init_on_complete(DataType dataType) {
        this.mData = dataType;
        dataType.bind_on_complete_slot(this);
    }

    public void reset() {
        this.mData = null;
    }
}
