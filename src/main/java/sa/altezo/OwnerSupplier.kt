/*
 * Delegates to the wrapped producer on each call and returns whatever owner it produces.
 */
package sa.altezo

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerSupplier(
    private val producer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = producer.invoke()
}
