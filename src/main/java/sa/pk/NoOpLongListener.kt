/*
 * Another no-op (Long) -> Unit, interchangeable with NoOpLongConsumer.
 */
package sa.pk

object NoOpLongListener : (Long) -> Unit {
    override fun invoke(value: Long) {
    }
}
