/*
 * Presenter contract adding a call that loads message details.
 */
package sa.sybevik

import app.activity.BasePresenter

interface MessageInfoContract : BasePresenter {
    fun loadMessage()
}
