package com.t1.android.view.activity.qr

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.activity.BaseActivity
import app.activity.Navigator
import app.qr.QrCodeView
import app.qr.QrScanView
import com.bumptech.glide.Glide
import com.silarc.android.R
import com.t1.android.App
import java.io.File
import sa.miratra.createLazy

/**
 * Shows a QR code made by the core: the user's own, or (with SCAN_VERIFY_QR) the one a contact
 * scans to verify this user. In verify mode the user can scan the contact's code in turn; the
 * scan result goes back to the caller.
 */
class QrCodeActivity : BaseActivity<QrScanView>(), QrCodeView {

    override fun getLayoutId(): Int = R.layout.activity_qr_code

    private val qrImage by createLazy { findViewById<ImageView>(R.id.qr) }
    private val progress by createLazy { findViewById<View>(R.id.progress) }
    private val message by createLazy { findViewById<TextView>(R.id.message) }
    private val scanButton by createLazy { findViewById<Button>(R.id.scan_qr) }

    private val verifyUserId: String? by lazy { getIntentExtra<String>(EXTRA_VERIFY) }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.wb_qr_code)
        scanButton.visibility = if (verifyUserId != null) View.VISIBLE else View.GONE
        scanButton.setOnClickListener { Navigator.startQrScanVerify(this, verifyUserId) }
    }

    override fun getQrContent(): String = verifyUserId ?: App.getDataHub().selfRemoteId

    override fun setQrVisible(show: Boolean) {
        qrImage.visibility = if (show) View.VISIBLE else View.INVISIBLE
        if (show) message.visibility = View.GONE
    }

    override fun setQrLoading(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showQrCodeFile(qrCode: File) {
        showQrCodeImage(qrCode.readBytes())
    }

    /**
     * A raster image is shown as it is; the core's vector (SVG) codes go through Glide.
     */
    override fun showQrCodeImage(qrCode: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(qrCode, 0, qrCode.size)
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap)
        } else {
            Glide.with(this).`as`(PictureDrawable::class.java).load(qrCode).into(qrImage)
        }
    }

    override fun onQrFailed() {
        qrImage.visibility = View.INVISIBLE
        message.visibility = View.VISIBLE
        message.setText(R.string.error_load_qr_code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SCAN) return
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("QR_RESULT")) {
            // The contact's code is verified by the screen that asked for this one.
            setResult(Activity.RESULT_OK, Intent().putExtra("QR_RESULT", data.getStringExtra("QR_RESULT")))
            finish()
        } else {
            requirePresenter().onScanClosed()
        }
    }

    companion object {
        private const val EXTRA_VERIFY = "SCAN_VERIFY_QR"
        private const val REQUEST_SCAN = 10044
    }
}
