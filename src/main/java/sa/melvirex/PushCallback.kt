package sa.melvirex

/**
 * Callback fired on push registration
 */
abstract class PushCallback {
    /**
     * Called on successful push registration
     *
     * @param token push token
     */
    abstract fun onToken(token: String)

    /**
     * Abstract like the others, so every subclass must implement all four callbacks.
     */
    abstract fun onComplete()

    /**
     * Called on push registration error
     *
     * @param error error code
     */
    abstract fun onError(error: Int)

    abstract fun onCancel()
}
