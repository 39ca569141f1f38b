/*
 * Receives a VectorInt and converts it to a list of integers with CollectionUtils on the calling
 * thread. It then posts the list to the main thread, where handleOnUi passes it to onIntegers.
 */
package sa.wc;

import com.app.core.generated.OnVectorIntSlot;
import com.app.core.generated.VectorInt;

import java.util.List;

import sa.beldelix.CollectionUtils;
import sa.miratra.ExecutorKt;

public class VectorIntSlot extends OnVectorIntSlot {
    public final void handleOnUi(List list) {
        onIntegers(list);
    }

    @Override
    public void handle(VectorInt vectorInt) {
        List integerList = CollectionUtils.toIntegerList(vectorInt);
        ExecutorKt.postToMainThread(() -> handleOnUi(integerList));
    }

    public void onIntegers(List<Integer> list) {
        throw null;
    }
}
