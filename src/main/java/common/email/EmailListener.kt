package common.email

/**
 * Result of sending a verification email.
 */
interface EmailListener {
    fun onSuccess()

    fun onError(error: String)
}
