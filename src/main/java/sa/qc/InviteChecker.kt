package sa.qc

import app.registration.RegisterCallback
import app.registration.RegisterRequest

/**
 * Registers the profile by an invite code through the core's API session, as RegisterRequest
 * does; a code the server refuses reaches the callback as onInvalidInviteCode. One check runs at a
 * time; checkInviteCode returns false while one is pending.
 */
class InviteChecker {

    private val request = RegisterRequest()

    fun checkInviteCode(inviteCode: String, callback: InviteCheckCallback): Boolean =
        request.checkInviteCode(inviteCode, object : RegisterCallback() {
            override fun onError() = callback.onInvalidInviteCode()
            override fun onSuccess() = callback.onSuccess()
            override fun onUnknownError(err: String) = callback.onUnknownError(err)
        })
}
