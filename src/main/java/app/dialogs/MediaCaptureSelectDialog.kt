/*
 * Offers a choice between taking a photo and recording a video, and starts the matching capture
 * screen once camera permission is granted. Both click handlers request the permission and pass
 * the launch to the grant callback. They then dismiss the dialog straight away instead of waiting
 * for the result.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.silarc.android.R
import app.activity.Navigator
import app.fragment.BaseDialogFragment
import sa.miratra.createLazy
import shared.core.PermissionManager

class MediaCaptureSelectDialog : BaseDialogFragment() {

    companion object Factory {
        /**
         * Shows the dialog under a fixed tag and returns the instance to the caller.
         */
        fun show(activity: FragmentActivity): MediaCaptureSelectDialog {
            return MediaCaptureSelectDialog().also { dialog ->
                dialog.show(activity.supportFragmentManager, "TAG_MEDIA_CAPTURE_SELECT_DIALOG")
            }
        }
    }
    /**
     * Looked up on first access through requireView, so the buttons must not be touched before the
     * view exists; onViewCreated is their first use.
     */
    private val photoButton: AppCompatButton by createLazy {
        requireView().findViewById<AppCompatButton>(R.id.btnPhoto)
    }
    private val videoButton: AppCompatButton by createLazy {
        requireView().findViewById<AppCompatButton>(R.id.btnVideo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoButton.setOnClickListener(::onPhotoClicked)
        videoButton.setOnClickListener(::onVideoClicked)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_media_capture_select
    }

    private fun onPhotoClicked(view: View) {
        PermissionManager.requestPermissionThen(this, PermissionManager.cameraPermission) {
            Navigator.startImageCapture(requireActivity())
        }
        dismiss()
    }

    private fun onVideoClicked(view: View) {
        PermissionManager.requestPermissionThen(this, PermissionManager.cameraPermission) {
            Navigator.startVideoCapture(requireActivity())
        }
        dismiss()
    }
}
