/*
 * Presenter contract for listing delayed messages and searching them by text.
 */
package sa.xf

import app.activity.BasePresenter

interface DelayedMessagesSearch : BasePresenter {

    fun searchMessages(request: String?)

    fun loadDelayedMessages()

    fun getRequest4(): String?

}
