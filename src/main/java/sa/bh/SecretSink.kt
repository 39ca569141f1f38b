package sa.bh

import app.activity.BasePresenter

/**
 * Sink interface for secret operations
 */
interface SecretSink : BasePresenter {
    /**
     * Receives the user's secret as a plain string for storage.
     */
    fun storeSecret(userSecret: String)
}
