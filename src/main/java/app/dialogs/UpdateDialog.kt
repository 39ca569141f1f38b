/*
 * Prompts the user to update the app. showUpdate keeps the Update and a skip callback in fields,
 * also parcels the Update into the arguments, and adds the dialog under TAG. The dialog cannot be
 * cancelled. While it is started, SkipCountdown counts ten seconds down on the cancel button, and
 * that button then runs the callback and dismisses. The update button opens a store page or
 * installs a verified APK, and starts a download otherwise. DownloadState events from EventBus,
 * received between onCreateView and onDestroyView, turn the update button into a progress label
 * and then into an install button.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.silarc.android.R
import com.t1.android.logic.entity.data.Update
import com.t1.android.utils.log.LLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.md.PushEnabledChecker
import app.activity.Navigator
import messenger.events.DownloadState
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils
import sa.xd.ApkFiles
import sa.zd.InstallSourceChecker

class UpdateDialog : DialogFragment() {

    /**
     * Created on the first onStart. Each onStart restarts it from the full 10 seconds, so a dialog
     * brought back after onStop counts down again from 10.
     */
    private val countdownTimer by lazy { SkipCountdown(dialog = this) }
    private var updateButton: Button? = null
    private var cancelButton: Button? = null
    private var update: Update? = null
    /**
     * A no-op until showUpdate sets a callback.
     */
    private var callback : () -> Unit = EmptyCallback()

    fun showUpdate(manager: FragmentManager, update: Update, callback : () -> Unit): UpdateDialog {
        val transaction = manager.beginTransaction()

        this.callback = callback
        this.update = update
        arguments = Bundle().apply {
            putParcelable("ARG_UPDATE", update)
        }

        transaction.add(this, TAG)
        transaction.commit()

        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_update_app, container, false)

        isCancelable = false

        updateButton = view.findViewById<Button>(R.id.update)?.apply {
            setOnClickListener { onUpdateClick(view = it) }
        }

        cancelButton = view.findViewById<Button>(R.id.cancel)?.apply {
            setOnClickListener { onCancelClick(view = it) }
        }

        // Prefers the Update parcelled in the arguments, which survives recreation, and falls back
        // to the field.
        update = arguments?.getParcelable("ARG_UPDATE") ?: update
        // Paired with unregister in onDestroyView; onApkDownloadProgress gets events only while
        // this registration holds.
        EventBus.getDefault().register(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()

        ViewUtils.applyDialogFragmentLayout(this)
        countdownTimer.start()
    }

    override fun onStop() {
        countdownTimer.cancel()
        super.onStop()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val t = manager.beginTransaction()
        t.add(this, tag)
        t.commit()
    }

    private fun onUpdateClick(view: View) {
        startUpdate(context = requireContext())
    }

    private fun onCancelClick(view: View) {
        callback.invoke()
        dismiss()
    }

    fun startUpdate(context: Context) {
        // The routes are tried in order. First comes the market page for Play Store installs when
        // analytics is enabled, then the store page when the push check passes, and only then the
        // in-app APK.
        if (AppConfig.isAnalyticsEnabled && InstallSourceChecker.isInstalledFromPlayStore(context)) {
            Navigator.openMarketDetails(context)
            return
        }

        if (PushEnabledChecker.isPushEnabled(context)) {
            Navigator.openStoreDetails(context)
            return
        }

        // With no Update, nothing happens.
        update?.run {
            // If the APK fails verification and no download is running, the download for this
            // build is started and the button disabled. A later downloaded event enables it again.
            if (ApkFiles.verifyMd5(update = this)) {
                Navigator.startInstallUpdate(context, update = this)
            } else if (!ApkFiles.hasDownloadWork()) {
                ApkFiles.startApkDownload(buildNumber)
                updateButton?.isEnabled = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApkDownloadProgress(event: DownloadState) {
        LLog.d("event " + event.progress)
        updateButton?.let {button ->
            if (event.downloading && event.progress != 0.0) {
                button.text = getString(R.string.downloading_format, event.progress)
                button.isEnabled = false
            } else {
                if(event.updateDownloaded) {
                    button.text = getString(R.string.install_update)
                    button.isEnabled = true
                }
            }
        }
    }

    // Shows the remaining seconds on the cancel button, then enables it.
    private class SkipCountdown(private val dialog: UpdateDialog) : CountDownTimer(10000, 1000) {

        override fun onFinish() {
            dialog.cancelButton?.let {
                it.text = dialog.requireContext().getText(R.string.skip)
                it.isEnabled = true
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 9400 ms left shows as 9.
            val text = dialog.getString(R.string.skip) + " (" + millisUntilFinished / 1000 + ")"
            dialog.cancelButton?.let {
                it.text = text
            }
        }
    }

    private class EmptyCallback: () -> Unit {
        override fun invoke() {}
    }

    companion object {
        private const val TAG = "UpdateDialog"
    }
}
