/*
 * Extends BasePresenter with a single callback for when scanning closes.
 */
package app.qr

import app.activity.BasePresenter

interface QrScanView : BasePresenter {
    fun onScanClosed()
}
