package sa.qc

/**
 * Outcome of an invite code check made through InviteChecker.
 */
interface InviteCheckCallback {
    fun onInvalidInviteCode()
    fun onSuccess()
    fun onUnknownError(err: String)
}
