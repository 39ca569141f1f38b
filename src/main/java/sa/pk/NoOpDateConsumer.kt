/*
 * Date consumer that ignores its argument, for use as a default callback.
 */
package sa.pk

import java.util.Date

object NoOpDateConsumer: (Date) -> Unit {
    override fun invoke(date: Date) {
    }
}
