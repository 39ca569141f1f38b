/*
 * View callbacks for showing a QR code from a File or raw bytes, toggling visibility and loading,
 * and reporting failure.
 */
package app.qr

import app.activity.PresenterView
import java.io.File

interface QrCodeView : PresenterView {
    fun setQrVisible(show: Boolean)
    fun showQrCodeFile(qrCode: File)
    fun showQrCodeImage(qrCode: ByteArray)
    fun setQrLoading(show: Boolean)
    fun getQrContent(): String
    fun onQrFailed()
}
