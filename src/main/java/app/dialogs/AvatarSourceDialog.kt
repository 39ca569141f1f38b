/*
 * Presents a dialog of avatar actions. Camera and gallery buttons are always wired, while the
 * show, save and reset buttons are shown or hidden according to boolean arguments. The companion
 * show() puts those flags into the arguments bundle and commits the dialog, and onViewCreated
 * reads them back and attaches the click handlers. Camera and gallery ask for a permission before
 * launching capture or picking, save opens a directory picker, and show and reset call callbacks
 * set through chainable setters. Every handler dismisses the dialog once it has started its
 * action.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.silarc.android.R
import com.t1.android.view.activity.hubs.create.AddGroupActivity
import sa.garranor.MediaUtils
import androidx.appcompat.app.AppCompatActivity as AppCompatActivityBase
import app.activity.Navigator
import app.fragment.BaseDialogFragment
import sa.miratra.createLazy
import shared.core.PermissionManager

class AvatarSourceDialog : BaseDialogFragment() {

    /**
     * Each lookup goes through the fragment's view, so it gives null when no view exists, and
     * callers use safe calls.
     */
    private val cameraButtonLazy by createLazy { view?.findViewById<AppCompatButton>(R.id.btnCamera) }
    private val galleryButtonLazy by createLazy { view?.findViewById<AppCompatButton>(R.id.btnGallery) }
    private val saveButtonLazy by createLazy { view?.findViewById<AppCompatButton>(R.id.btnSave) }

    private val showButtonLazy by createLazy { view?.findViewById<AppCompatButton>(R.id.btnShow) }
    val showButton: AppCompatButton? get() = showButtonLazy

    private val resetButtonLazy by createLazy { view?.findViewById<AppCompatButton>(R.id.btnReset) }
    val resetButton: AppCompatButton? get() = resetButtonLazy

    /**
     * Reads the flag from the arguments written by show(); missing arguments or a missing key both
     * give false.
     */
    private val showVisibleLazy = lazy { arguments?.getBoolean("SHOW_VISIBLE", false) ?: false }
    val isShowVisible: Boolean get() = showVisibleLazy.value

    private val saveVisibleLazy = lazy { arguments?.getBoolean("SAVE_VISIBLE", false) ?: false }
    val isSaveVisible: Boolean get() = saveVisibleLazy.value

    private val resetVisibleLazy = lazy { arguments?.getBoolean("RESET_VISIBLE", false) ?: false }
    val isResetVisible: Boolean get() = resetVisibleLazy.value

    val cameraButton: AppCompatButton? get() = cameraButtonLazy
    val galleryButton: AppCompatButton? get() = galleryButtonLazy

    private val saveButton: AppCompatButton? get() = saveButtonLazy

    override fun getLayoutId(): Int = R.layout.dialog_avatar_source

    companion object {
        /**
         * Defaults are false, so show(activity) leaves only camera and gallery reachable;
         * show(activity, resetVisible = true) also reveals reset while show and save stay gone.
         */
        fun show(
            activity: AppCompatActivityBase,
            resetVisible: Boolean = false,
            showVisible: Boolean = false,
            saveVisible: Boolean = false
        ): AvatarSourceDialog {
            return AvatarSourceDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("RESET_VISIBLE", resetVisible)
                    putBoolean("SHOW_VISIBLE", showVisible)
                    putBoolean("SAVE_VISIBLE", saveVisible)
                }
                // Arguments are set before show() commits the transaction, so onViewCreated can
                // read them.
                show(activity.supportFragmentManager, "TAG_AVATAR_SELECT_DIALOG")
            }
        }
    }

    private var resetListener: (() -> Unit)? = null
    /**
     * Returns this so it can be chained onto show(). The field is read at click time, so a
     * listener set after show() still takes effect; with no listener, reset only dismisses.
     */
    fun setOnResetClickListener(onResetClickListener: () -> Unit): AvatarSourceDialog {
        resetListener = onResetClickListener
        return this
    }

    private var showListener: (() -> Unit)?= null
    fun setOnShowClickListener(onShowClickListener: () -> Unit): AvatarSourceDialog {
        showListener = onShowClickListener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Camera and gallery get no visibility change and keep whatever the layout gives them.
        cameraButton?.setOnClickListener { onCameraClick(it) }
        galleryButton?.setOnClickListener { onGalleryClick(it) }

        showButton?.apply {
            setOnClickListener { onShowClick(it) }
            visibility = if (isShowVisible) View.VISIBLE else View.GONE
        }

        saveButton?.apply {
            setOnClickListener { onSaveClick(it) }
            visibility = if (isSaveVisible) View.VISIBLE else View.GONE
        }

        resetButton?.apply {
            setOnClickListener { onResetClick(it) }
            visibility = if (isResetVisible) View.VISIBLE else View.GONE
        }
    }

    private fun onCameraClick(view: View) {
        val activity = requireActivity()
        // The activity is captured before dismiss(), so the callback launches capture on it rather
        // than on the closed dialog; the dialog is dismissed without waiting for the permission
        // result.
        PermissionManager.requestPermissionThen(activity, PermissionManager.cameraPermission) {
            Navigator.startImageCapture(activity)
        }
        dismiss()
    }

    private fun onGalleryClick(view: View) {
        val activity = requireActivity()
        PermissionManager.requestStorageThen(activity) {
            MediaUtils.startPickImage(activity, AddGroupActivity.REQUEST_PICK_AVATAR)
        }
        dismiss()
    }

    private fun onShowClick(view: View) {
        showListener?.invoke()
        dismiss()
    }

    private fun onSaveClick(view: View) {
        Navigator.startDirectoryPicker(requireActivity())
        dismiss()
    }

    private fun onResetClick(view: View) {
        resetListener?.invoke()
        dismiss()
    }
}
