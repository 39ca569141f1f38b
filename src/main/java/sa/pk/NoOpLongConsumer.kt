/*
 * Long consumer that does nothing, a default for optional callbacks.
 */
package sa.pk

object NoOpLongConsumer : (Long) -> Unit {
    override fun invoke(value: Long) {
    }
}
