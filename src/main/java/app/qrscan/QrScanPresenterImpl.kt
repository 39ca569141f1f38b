package app.qrscan

import app.activity.BasePresenter2
import app.qr.QrCodeView
import app.qr.QrScanView
import com.app.core.generated.IFutureData_Bytes
import com.t1.android.App
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

/**
 * Gets the QR code the core makes for the view's content (a user id) and hands the image to the
 * view. Closing the scan screen opened from it shows the code again.
 */
class QrScanPresenterImpl : BasePresenter2<BaseModel, QrCodeView>(), QrScanView {

    private var pending: IFutureData_Bytes? = null

    override fun onViewReady() {
        super.onViewReady()
        loadQrCode()
    }

    override fun onScanClosed() {
        loadQrCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        pending?.cancel()
        pending = null
    }

    private fun loadQrCode() {
        val content = view.getQrContent()
        view.setQrVisible(false)
        view.setQrLoading(true)
        runOnBackground {
            val bytes = try {
                val future = App.getDataHub().exportV1QrCode(content)
                pending = future
                future.wait_result_data()?.get_bytes()
            } catch (e: Exception) {
                LLog.e(e, "QR code export failed")
                null
            } finally {
                pending = null
            }
            postToMainThread {
                view.setQrLoading(false)
                if (bytes == null || bytes.isEmpty()) {
                    view.onQrFailed()
                } else {
                    view.setQrVisible(true)
                    view.showQrCodeImage(bytes)
                }
            }
        }
    }
}
