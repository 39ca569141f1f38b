/*
 * Settings screen that shows a PushSettings presenter's state in switches and rows, and turns user
 * changes into presenter calls. The presenter sends state back through the PushSettingsView
 * setters, which set switches and show or hide rows. Turning the power-safe or call-overlay switch
 * off asks for confirmation in a BiometricDialog, whose buttons are wired by tag in
 * onAttachFragment. After each saved change, refresh and the two event handlers reload the
 * settings with the refreshing flag raised, so the check listeners do not prompt for switch
 * changes made during that reload.
 */
package com.t1.android.view.activity.settings.extra

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import app.dialogs.BiometricDialog
import app.text.makeClickable
import sa.melvirex.PushManager.PushType
import app.activity.BaseActivity
import app.activity.Navigator
import messenger.events.HideEvent
import messenger.events.ReloadEvent
import sa.beldelix.AppConfig
import sa.beldelix.BuildVersion
import sa.beldelix.ViewUtils
import sa.miratra.createLazy
import sa.miratra.toVisibility
import shared.core.PermissionManager
import shared.core.Toaster
import sa.xg.PushSettings
import sa.xg.PushSettingsView

class ExtraSettingsActivity : BaseActivity<PushSettings>(), PushSettingsView {

    override fun getLayoutId(): Int {
        return R.layout.activity_extra_settings
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * True only while loadSettings runs inside refresh or an event handler; while it is set, the
     * power-safe and call-overlay listeners skip their confirmation.
     */
    private var refreshing = false


    private val powerSafeContainer by createLazy {
        findViewById<View>(R.id.look_after_power_safe_management_container)
    }
    private val powerSafeSwitch by createLazy {
        findViewById<SwitchCompat>(R.id.look_after_power_safe_management)
    }
    private val customBatteryContainer by createLazy {
        findViewById<View>(R.id.custom_battery_settings_container)
    }
    private val optimizationsContainer by createLazy {
        findViewById<View>(R.id.settings_optimizations_container)
    }
    private val whiteListContainer by createLazy {
        findViewById<View>(R.id.remove_from_white_list)
    }
    private val declineGsmSwitch by createLazy {
        findViewById<SwitchCompat>(R.id.decline_gsm_toggled)
    }
    private val declineGsmContainer by createLazy {
        findViewById<View>(R.id.decline_gsm_container)
    }
    private val callOverlayContainer by createLazy {
        findViewById<View>(R.id.call_overlay)
    }
    private val callOverlaySwitch by createLazy {
        findViewById<SwitchCompat>(R.id.call_overlay_toggled)
    }

    private val transportText by createLazy {
        findViewById<TextView>(R.id.tv_transport_selected)
    }
    private val instructionsText by createLazy {
        findViewById<TextView>(R.id.tv_instructions)
    }

    private val proxySwitch by createLazy {
        findViewById<SwitchCompat>(R.id.scProxySwitch)
    }
    private val proxyContainer by createLazy {
        findViewById<LinearLayout>(R.id.llProxyContainer)
    }

    @SuppressLint("BatteryLife")
    override fun onRestoreState(savedInstanceState: Bundle?) {
        // On Oreo and later, checking the switch asks for ANSWER_PHONE_CALLS. The request's second
        // callback unchecks the switch, which runs this listener again with false. Below Oreo no
        // permission is asked.
        declineGsmSwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked && BuildVersion.isAtLeastOreo()) {
                PermissionManager.requestPermission(
                    this@ExtraSettingsActivity,
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    {},
                    {
                        this@ExtraSettingsActivity.declineGsmSwitch.setChecked(
                            false
                        )
                    }
                )
            }
            // Runs on every change, after the permission request is started, so it saves whatever
            // state the switch holds at this point.
            requirePresenter().setNotificationsEnabled(
                declineGsmSwitch.isChecked
            )
        }
        setTitle(R.string.extra_settings_title)
        // The optimizations row is shown only when AppConfig reports analytics as disabled.
        optimizationsContainer.setVisibility(
            if (!AppConfig.isAnalyticsEnabled) View.VISIBLE else View.GONE
        )
        // The proxy row appears only when the proxyHost string resource is non-empty.
        proxyContainer.setVisibility(if (getResources().getString(R.string.proxyHost).length > 0) View.VISIBLE else View.GONE)
        setupListeners()
    }

    private fun setupListeners() {
        // Each container row forwards its clicks to flip its switch, so tapping anywhere on the
        // row fires the same check listener as tapping the switch.
        ViewUtils.setOnClickListenerRecursive(
            powerSafeContainer,
            View.OnClickListener { v: View? ->
                powerSafeSwitch.setChecked(
                    !powerSafeSwitch.isChecked
                )
            })
        // Turning the switch on saves at once and reloads. Turning it off saves nothing here; it
        // only asks for confirmation, and only when the switch is visible and no reload is
        // running. The dialog's buttons, wired in onAttachFragment, do the saving.
        powerSafeSwitch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                requirePresenter().setBadgeEnabled(true)
                refresh()
            } else {
                if (button.isShown && !refreshing) {
                    BiometricDialog().showConfirmation(
                        supportFragmentManager,
                        R.string.attention,
                        R.string.do_not_look_after_power_optimization_explanation_message,
                        R.string.look_after,
                        R.string.do_not_look_after,
                        LOOK_FOR_POWER_TAG
                    )
                }
            }
        }
        // Clears any click listener on the switch itself, so a tap on the switch is handled by its
        // own toggle and the check listener alone.
        powerSafeSwitch.setOnClickListener(null)
        ViewUtils.setOnClickListenerRecursive(
            customBatteryContainer,
            View.OnClickListener { v: View? -> requirePresenter().resetSettings() })
        ViewUtils.setOnClickListenerRecursive(
            declineGsmContainer,
            View.OnClickListener { v: View? ->
                declineGsmSwitch.setChecked(
                    !declineGsmSwitch.isChecked
                )
            })
        declineGsmSwitch.setOnClickListener(null)
        ViewUtils.setOnClickListenerRecursive(
            whiteListContainer,
            View.OnClickListener { v: View? -> requirePresenter().resetPushCache() })
        ViewUtils.setOnClickListenerRecursive(
            callOverlayContainer,
            View.OnClickListener { v: View? ->
                callOverlaySwitch.setChecked(
                    !callOverlaySwitch.isChecked
                )
            })
        // Same pattern as the power-safe switch, but it saves through setPreviewEnabled and
        // confirms under the overlay tag.
        callOverlaySwitch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                requirePresenter().setPreviewEnabled(true)
                refresh()
            } else {
                if (button.isShown && !refreshing) {
                    BiometricDialog().showConfirmation(
                        supportFragmentManager,
                        R.string.attention,
                        R.string.do_not_look_after_overlay_explanation_message,
                        R.string.look_after,
                        R.string.do_not_look_after,
                        LOOK_FOR_OVERLAY_TAG
                    )
                }
            }
        }
        callOverlaySwitch.setOnClickListener(null)
        transportText.setOnClickListener(View.OnClickListener { showTransportDialog() })
        // The saved proxy state is applied before the listener is attached, so this first set
        // writes nothing back to the preferences.
        proxySwitch.setChecked(App.getConfig().proxyPreferences().is_proxy_on())
        proxySwitch.setOnCheckedChangeListener(
            OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                App.getConfig().proxyPreferences()
                    .proxy_on(isChecked)
            }
        )
    }

     /**
      * Builds the instruction text from a format resource with NTFY_URL filled in, and makes two
      * parts clickable. The text before the first "->" opens the app through Navigator. The URL
      * itself copies to the clipboard, with a toast when the copy succeeds.
      */
     fun showNtfyInstructions(show:Boolean) {
        try {
            val message = String.format(
                Locale.getDefault(),
                getString(R.string.ntfy_instructions),
                NTFY_URL
            )
            val spannableString = SpannableString(message)
            val ssb = SpannableStringBuilder(spannableString)
            ssb.makeClickable(0, ssb.indexOf("->")) {
                Navigator.instance.openNtfyApp(this@ExtraSettingsActivity)
            }
            // idx is where the filled-in URL starts in the message, so the span covers exactly its
            // characters.
            var idx = ssb.indexOf(NTFY_URL)
            ssb.makeClickable(idx, idx + NTFY_URL.length) {
                if (AndroidUtilities.copyTextToClipboard(NTFY_URL)) {
                    Toaster.showCopyToClipboardComplete()
                }
            }
            instructionsText.setText(ssb)
            instructionsText.setMovementMethod(LinkMovementMethod.getInstance())
            // The text is rebuilt on every call, but it is shown only when show is true.
            instructionsText.setVisibility(
                if (show) View.VISIBLE
                    else View.GONE
            )
        } catch ( e:Exception ){
            LLog.e(e)
        }
    }

    override fun showPushType(type:String) {
        // For "AUTO", the label shows the default title followed by the presenter's current push
        // mode in parentheses. Any other type name is shown as it is, and only "NTFY" reveals the
        // instructions.
        val text = if (type == "AUTO") (getString(R.string.default_title)+"("+ requirePresenter().getCurrentPushMode()+")") else type
        transportText.setText( text )
        showNtfyInstructions(type=="NTFY")
    }

    private fun showTransportDialog() {
        var selectedId: Int
        // The offered list is the session's available types with AUTO inserted at position 0, so
        // two available types give three rows with AUTO first.
        val items = App.getRootComponent().session.availableTypes().toMutableList()
        items.add(0,PushType.AUTO)
        val list = items.map { it.name }.toTypedArray()
        // If the presenter's type name is not in the list, indexOf gives -1. The dialog then opens
        // with nothing selected, and accepting without a pick saves nothing.
        selectedId = list.indexOf( requirePresenter().getPushType2())
        // selectedId changes only on a row tap. The presenter is updated on accept, and cancel
        // discards the choice.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.settings_transport_title)
            .setSingleChoiceItems(list, selectedId) { submenu, position ->
                selectedId = position
            }
            .setPositiveButton(R.string.accept) { submenu, item ->
                if (selectedId >= 0) requirePresenter().setPushType(list[selectedId])
                submenu.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Presenter callback that sets the power-safe switch. A change of state fires that switch's
     * check listener just as a user change would, subject to the refreshing flag.
     */
    override fun setPreviewChecked(enable: Boolean) {
        powerSafeSwitch.setChecked(enable)
    }

    override fun setNotificationsChecked(enable: Boolean) {
        declineGsmSwitch.setChecked(enable)
    }

    /**
     * Shows or hides the decline-GSM row rather than setting a switch.
     */
    override fun setBadgeChecked(enable: Boolean) {
        declineGsmContainer.visibility = toVisibility(enable)
    }

    /**
     * Always makes the call-overlay row visible before setting its switch.
     */
    override fun setVibrationChecked(enabled: Boolean) {
        callOverlayContainer.visibility = View.VISIBLE
        callOverlaySwitch.setChecked(enabled)
    }

    override fun showPreviewOption(show: Boolean) {
        customBatteryContainer.visibility = toVisibility(show)
    }

    override fun showBadgeOption(show: Boolean) {
        whiteListContainer.visibility = toVisibility(show)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 50 leads to a settings reload; other results go to the superclass
        // only.
        if (requestCode == 50) {
            requirePresenter().loadSettings()
        }
    }

    /**
     * Fragments attached while the activity is recreated also pass through here, so the
     * confirmation dialogs get their button callbacks back by tag. Untagged fragments are ignored.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment.tag == null) {
            return
        }
        when (fragment.tag) {
            // Keeping the power-safe option re-checks the switch, whose listener then saves it as
            // enabled; declining saves it as disabled. Both paths end by reloading.
            LOOK_FOR_POWER_TAG -> (fragment as BiometricDialog)
                .setOnPositive { _ ->
                        this@ExtraSettingsActivity.setPreviewChecked(
                            true
                        )
                        this@ExtraSettingsActivity.refresh()
                    }
                .setOnNegative { _ ->
                        this@ExtraSettingsActivity.requirePresenter().setBadgeEnabled(false)
                        this@ExtraSettingsActivity.refresh()
                    }
            // Same handling for the call-overlay dialog, through setVibrationChecked and
            // setPreviewEnabled(false).
            LOOK_FOR_OVERLAY_TAG -> (fragment as BiometricDialog)
                .setOnPositive { _ ->
                        this@ExtraSettingsActivity.setVibrationChecked(
                            true
                        )
                        this@ExtraSettingsActivity.refresh()
                    }
                .setOnNegative { _ ->
                        this@ExtraSettingsActivity.requirePresenter().setPreviewEnabled(false)
                        this@ExtraSettingsActivity.refresh()
                    }
        }
    }

    /**
     * Reloads the settings into the switches after one of them was saved; the flag keeps their
     * listeners from prompting meanwhile.
     */
    private fun refresh() {
        // The flag is raised before the call and lowered after it, so it covers only view updates
        // made synchronously within loadSettings.
        refreshing = true
        requirePresenter().loadSettings()
        refreshing = false
    }

    /**
     * Event bus handler delivered on the main thread; it repeats refresh for a HideEvent posted
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLookForOverlayUpdated(event: HideEvent?) {
        refreshing = true
        requirePresenter().loadSettings()
        refreshing = false
    }

    /**
     * Same reload for a ReloadEvent, also on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLookForPowerOptimizationUpdated(event: ReloadEvent?) {
        refreshing = true
        requirePresenter().loadSettings()
        refreshing = false
    }

    /**
     * The toolbar's home arrow goes through the back-pressed dispatcher, so it behaves like the
     * system back action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * onAttachFragment tells the two confirmation dialogs apart by these tags, so each must stay
     * distinct and unchanged across recreation.
     */
    companion object {
        private const val LOOK_FOR_POWER_TAG = "EXTRA_SETTINGS_POWER_TAG"
        private const val LOOK_FOR_OVERLAY_TAG = "EXTRA_SETTINGS_OVERLAY_TAG"
        private const val NTFY_URL = "https://up.notif.example"
    }
}
