package app.conference

import com.app.core.generated.Repeat

/**
 * Turns the core's repeat rule of a conference back into the choice the form shows.
 */
object RepeatMapper {

    /**
     * An unknown or missing rule shows as no repetition.
     */
    @JvmStatic
    fun toPeriodicity(repeat: Repeat?): Periodicity =
        Periodicity.values().firstOrNull { it.repeat == repeat } ?: Periodicity.NONE
}
