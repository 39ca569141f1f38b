package sa.og

import app.activity.BasePresenter

/**
 * Presenter for creating a new user account
 */
interface RegisterPresenter : BasePresenter {
    /**
     * The result is reported to the view through onSuccess or onError.
     */
    fun submitInviteCode(inviteCode: String)
}
