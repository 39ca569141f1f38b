/*
 * Shows the QR code of an invite. After the view is created, a background task asks the data hub
 * for a QR image file for the invite code. The main thread then loads that file with Glide as a
 * PictureDrawable and hides the progress view once it is ready. The file is temporary: it is
 * deleted when the view is destroyed, when the load fails, or when the dialog is no longer added
 * by the time the file exists.
 */
package app.dialogs

import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.silarc.android.R
import com.t1.android.App
import java.io.File
import sa.priritec.InviteItem
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import shared.core.Toaster

class QrCodeDialog : DialogFragment() {

    /**
     * Written on the background thread and read on the main thread; it stays null until file
     * creation returns.
     */
    var qrFile: File? = null
    lateinit var qrCode: ImageView
    lateinit var pbProgress: View
    /**
     * Put in the arguments by showInvite before show, so a dialog the system recreates has it too.
     * prepareQrFile reads it once the view exists.
     */
    val inviteCode: String
        get() = requireArguments().getString("INVITE_CODE")!!

    fun showInvite(fragmentManager: FragmentManager, invite: InviteItem) {
        arguments = Bundle().apply { putString("INVITE_CODE", invite.inviteCode) }
        show(fragmentManager, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_qr_code, container, false)
        qrCode = view.findViewById(R.id.qr)
        pbProgress = view.findViewById(R.id.progress)
        return view
    }

    override fun onDestroyView() {
        // If file creation is still running at this point, qrFile may still be null. The posted
        // check in prepareQrFile then deletes the file, because isAdded is false by then.
        qrFile?.delete()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // File creation runs in the background. The Glide load is posted back to the main thread;
        // a dialog closed by then deletes the file instead.
        runOnBackground { prepareQrFile() }
    }

    private fun prepareQrFile() {
        qrFile = App.getDataHub().createInviteQrFile(inviteCode)
        postToMainThread { if (isAdded) loadQrImage() else qrFile?.delete() }
    }

    private fun loadQrImage() {
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this)
            .`as`(PictureDrawable::class.java)
            .listener(sa.ce.SvgSoftwareLayerSetter())
            .load(qrFile)
            .addListener(object : com.bumptech.glide.request.RequestListener<PictureDrawable> {

                override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
                    qrFile?.delete()
                    Toaster.showToast(R.string.error_load_qr_code)
                    dismiss()
                    // Returning false lets Glide go on to pass the failure to the target as usual.
                    return false
                }

                override fun onResourceReady(resource: PictureDrawable, model: Any, target: com.bumptech.glide.request.target.Target<PictureDrawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                    pbProgress.visibility = View.GONE
                    // Returning false lets Glide set the drawable into qrCode itself.
                    return false
                }
            })
            .into(qrCode)
    }
}
