package app.registration

/**
 * Result of an invite code or e-mail code check. onError means the server refused the code.
 */
abstract class RegisterCallback {
    abstract fun onError()
    abstract fun onSuccess()
    abstract fun onUnknownError(err: String)
}
