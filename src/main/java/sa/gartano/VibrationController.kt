package sa.gartano

/**
 * Interface of any entity capable of vibrating
 */
interface VibrationController {

    /**
     * Vibrate with the given [pattern]. In the pattern, even indices should be ON, and odd ones should be OFF lengths, in milliseconds
     * @param pattern the vibration pattern
     */
    fun vibrate(pattern: LongArray)
    fun cancel()


    /**
     * HOLDER = static holder
     */
    companion object HOLDER {
        /**
         * The private, optional instance, hidden and only accessible though [instance]
         */
        @Volatile private var cachedInstance: VibrationController? = null
        // Created lazily on first read; creation runs under the companion's lock and the result is
        // read back from the volatile field.
        val instance: VibrationController get() = cachedInstance ?: synchronized(this) { if (cachedInstance == null) cachedInstance = VibrationControllerImpl() }.let{ cachedInstance!! }
    }
}
