package app.registration

/**
 * Result of sending an e-mail address for registration; on success a code goes to that address.
 */
abstract class EmailRegisterCallback {
    abstract fun onError(error: String?)
    abstract fun onSuccess()
}
