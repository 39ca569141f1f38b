/*
 * Runs a settings screen for message and call notifications, in one of three modes picked from
 * intent extras: a single remote id, a single color group, or the global settings. Taps on rows
 * and switches are forwarded to the presenter, and the presenter fills the screen back through the
 * NotificationSettingsView setters, which compose each label as a value plus an owner suffix.
 * Sound changes go through the system ringtone picker, started by the set…SoundUri methods; the
 * picked URI comes back in onActivityResult and is handed to the presenter. Dialog callbacks are
 * attached in onAttachFragment by fragment tag, so dialogs that the fragment manager restores
 * after recreation still reach the presenter.
 */
package com.t1.android.view.activity.settings.notifications

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.selviro.ContactColor
import app.notifications.ChannelSettingsView
import app.notifications.NotificationSettingsView
import sa.dd.LockManager
import common.settings.ChannelKey.OwnerType
import app.activity.BaseActivity
import app.activity.Navigator
import sa.rh.AbstractRecyclerAdapter
import sa.rh.ColorListAdapter
import app.dialogs.BiometricDialog
import app.dialogs.ColorGroupDialog
import app.dialogs.VibroModeDialog
import sa.beldelix.ViewUtils
import sa.xd.FileUtils
import java.util.Locale

/**
 * Implements NotificationSettingsView, so the presenter drives every visible value through the
 * override setters below, while the private helpers only turn user input into presenter calls.
 */
class NotificationSettingsActivity : BaseActivity<ChannelSettingsView>(), NotificationSettingsView {
    
    /**
     * Each view is looked up by findViewById on first access and cached by lazy, so none of these
     * can be read before the activity's layout is in place.
     */
    private val titleView: View by lazy { findViewById<View>(R.id.tv_notification_title) }
    private val dontDisturbRow: View by lazy { findViewById<View>(R.id.rl_dont_disturb) }
    private val dontDisturbSwitch: SwitchCompat by lazy { findViewById<SwitchCompat>(R.id.cb_dont_disturb) }
    private val notificationsContainer: ViewGroup by lazy { findViewById<ViewGroup>(R.id.notifications_settings) }
    
    private val ledText: TextView by lazy { findViewById<TextView>(R.id.tv_notifications_led) }
    private val vibroModeText: TextView by lazy { findViewById<TextView>(R.id.tv_notif_vibro_mode) }
    private val soundUriText: TextView by lazy { findViewById<TextView>(R.id.tv_notifications_sound_uri) }
    
    private val callVibroModeText: TextView by lazy { findViewById<TextView>(R.id.tv_call_vibro_mode) }
    private val callSoundUriText: TextView by lazy { findViewById<TextView>(R.id.tv_call_sound_uri) }


    private val smartWatchContainer: View by lazy { findViewById<View>(R.id.smart_watch_notification_container) }
    private val smartWatchSwitch: SwitchCompat by lazy { findViewById<SwitchCompat>(R.id.smart_watch_notification_sw) }
    private val colorsRecycler by lazy { findViewById<RecyclerView>(R.id.added_colors) }
    private val addColorGroup by lazy { findViewById<View>(R.id.add_new_color_group) }
    /**
     * Built with two click listeners: the first opens the notification color screen for the tapped
     * color, and the second passes the color to presenter.setColor. ColorListAdapter decides which
     * item event fires each one.
     */
    private val colorAdapter: ColorListAdapter by lazy {
        ColorListAdapter(
            object : AbstractRecyclerAdapter.OnItemClickListener<ContactColor> {
                override fun onItemClicked(item: ContactColor) {
                    Navigator.startNotificationColor(this@NotificationSettingsActivity, item)
                }
            },
            object : AbstractRecyclerAdapter.OnItemClickListener<ContactColor> {
                override fun onItemClicked(item: ContactColor) {
                    presenter.setColor(item)
                }
            }
        )
    }

    
    private val ledSwitch: SwitchCompat by lazy { findViewById<SwitchCompat>(R.id.cb_notifications_led) }

    private val resetAllText: TextView by lazy { findViewById<TextView>(R.id.tv_reset_all_text) }
    private val colorGroupContainer by lazy { findViewById<View>(R.id.colorGroupContainer) }


    override fun getLayoutId(): Int {
        return R.layout.activity_settings_notification
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * Wires all listeners and then styles the screen by settings type. The row container, the
     * caption and the value text of each setting share one handler, so a tap anywhere on the row
     * has the same effect.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        dontDisturbRow.setOnClickListener { toggleDontDisturb() }
        // CompoundButton fires this listener whenever the checked state changes, including when
        // setUseColor sets it, so a programmatic change also reaches applyDontDisturb and the
        // presenter.
        dontDisturbSwitch.setOnCheckedChangeListener { _, isChecked -> applyDontDisturb(isChecked) }
        ledText.setOnClickListener { toggleLed() }
        findViewById<View>(R.id.rl_notifications_led).setOnClickListener { toggleLed() }
        vibroModeText.setOnClickListener { showVibroModeDialog() }
        findViewById<View>(R.id.rl_notifications_vibro).setOnClickListener { showVibroModeDialog() }
        findViewById<View>(R.id.tv_notifications_vibro).setOnClickListener { showVibroModeDialog() }
        soundUriText.setOnClickListener { openNotificationSoundPicker() }
        findViewById<View>(R.id.rl_notifications_sound).setOnClickListener { openNotificationSoundPicker() }
        findViewById<View>(R.id.tv_notifications_sound).setOnClickListener { openNotificationSoundPicker() }
        callVibroModeText.setOnClickListener { showCallVibroDialog() }
        findViewById<View>(R.id.rl_call_vibro).setOnClickListener { showCallVibroDialog() }
        findViewById<View>(R.id.tv_call_vibro).setOnClickListener { showCallVibroDialog() }
        callSoundUriText.setOnClickListener { requestCallRingtone() }
        findViewById<View>(R.id.rl_call_ringtone).setOnClickListener { requestCallRingtone() }
        findViewById<View>(R.id.tv_call_ringtone).setOnClickListener { requestCallRingtone() }
        // The LED switch forwards to setSmartWatchEnabled, which calls
        // presenter.setNotificationEnabled, so setLedState with a new value also notifies the
        // presenter.
        ledSwitch.setOnCheckedChangeListener { _, b -> setSmartWatchEnabled(b) }
        findViewById<View>(R.id.rl_reset_all).setOnClickListener { showResetDialog() }
        setTitle(R.string.preferences_notif_sound)
        // Any click inside the smart-watch container flips the switch, and the switch's change
        // listener below then informs the presenter.
        ViewUtils.setOnClickListenerRecursive(smartWatchContainer) { smartWatchSwitch.isChecked = !smartWatchSwitch.isChecked }
        smartWatchSwitch.setOnCheckedChangeListener { _, checked ->
            presenter.setGlobalEnabled(
                checked
            )
        }
        // Clears the switch's own click listener, leaving only the built-in toggle on the switch
        // itself; if the recursive helper also attached the container toggle here, one tap would
        // flip the switch twice and leave it unchanged.
        smartWatchSwitch.setOnClickListener(null)
        // Mode 1 (remote id) shows the do-not-disturb row and the title; mode 2 (color group)
        // tints the screen with the group color; mode 0 (global) shows the color group list.
        when (getSettingsType()) {
            1 -> {
                dontDisturbRow.visibility = View.VISIBLE
                titleView.visibility = View.VISIBLE
            }
            2 -> {
                // Only reached in mode 2, where the COLOR extra is present, so getCurrentColor can
                // cast it.
                val color = getCurrentColor().color
                toolbar?.setBackgroundColor(color)
                // The first state set matches an unchecked switch and the second a checked one,
                // and the color arrays below follow that order.
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )
                // The thumb uses the group color in both states, so only the track shows whether
                // the switch is on.
                val stateListThumb = ColorStateList(states, intArrayOf(color, color))
                val thumbDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(ledSwitch.thumbDrawable)
                androidx.core.graphics.drawable.DrawableCompat.setTintList(
                    thumbDrawable,
                    stateListThumb
                )
                // blendARGB with ratio 0.9 takes 90% of the gray and 10% of the group color for
                // the unchecked track, while 0.4 keeps 60% of the group color for the checked
                // track, so the on state is clearly more saturated.
                val trackDis = androidx.core.graphics.ColorUtils.blendARGB(color, androidx.core.content.ContextCompat.getColor(this, R.color.colorAthensGray), 0.9f)
                val trackEn = androidx.core.graphics.ColorUtils.blendARGB(color, androidx.core.content.ContextCompat.getColor(this, R.color.colorAthensGray), 0.4f)
                val stateListTrack = ColorStateList(states, intArrayOf(trackDis, trackEn))
                val trackDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(ledSwitch.trackDrawable)
                androidx.core.graphics.drawable.DrawableCompat.setTintList(
                    trackDrawable,
                    stateListTrack
                )
                // Window.statusBarColor only takes effect when the window draws the system bar
                // backgrounds, so the flag is added first; the bar gets the group color darkened
                // by 40% black.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor =
                    androidx.core.graphics.ColorUtils.blendARGB(color, androidx.core.content.ContextCompat.getColor(this, android.R.color.black), 0.4f)
                // A 5% blend toward white keeps the value texts close to the group color.
                val defaultTextColor = androidx.core.graphics.ColorUtils.blendARGB(color, androidx.core.content.ContextCompat.getColor(this, android.R.color.white), 0.05f)
                vibroModeText.setTextColor(defaultTextColor)
                soundUriText.setTextColor(defaultTextColor)
                callVibroModeText.setTextColor(defaultTextColor)
                callSoundUriText.setTextColor(defaultTextColor)
                resetAllText.setTextColor(defaultTextColor)
            }
            0 -> initColorSection()
            else -> {}
        }
    }

    /**
     * Makes the smart-watch row visible first; setting isChecked to a value different from the
     * current one then fires the listener, which calls presenter.setGlobalEnabled with the same
     * value.
     */
    override fun setGlobalEnabled(enable: Boolean) {
        smartWatchContainer.visibility = View.VISIBLE
        smartWatchSwitch.isChecked = enable
    }

    /**
     * The layout manager is set here, but the adapter is attached only when setAvailableColors
     * first delivers the list.
     */
    private fun initColorSection() {
        colorGroupContainer.visibility = View.VISIBLE
        colorsRecycler.layoutManager = LinearLayoutManager(this)
        addColorGroup.setOnClickListener { presenter.refreshExcludedColors() }
    }

    // 1: opened with a remote id, 2: opened with a color group, 0: global settings
    override fun getSettingsType(): Int {
        if (hasIntentExtra("remote_id")) {
            return 1
        }
        if (hasIntentExtra("COLOR")) {
            return 2
        }
        return 0
    }

    /**
     * Picks one of three labels: the default label when the sound string equals the system default
     * notification or ringtone URI, the file name from FileUtils for any other non-empty URI, and
     * the no-sound label for an empty string. Each is followed by a space and the owner suffix, so
     * with an empty suffix the text ends in a trailing space, for example the no-sound label
     * followed by a space when isMeOwner is true.
     */
    override fun setMessageSound(sound: String, isMeOwner: Boolean, owner: OwnerType) {
        val defaultNotification =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString() == sound
        val defaultRingtone =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString() == sound
        var newText: String
        if (sound.isNotEmpty() && (defaultNotification || defaultRingtone)) {
            newText = String.format(
                Locale.getDefault(),
                "%s %s",
                getString(R.string.preferences_notif_default),
                getOwnerSuffix(isMeOwner, owner)
            )
        } else if (sound.isNotEmpty()) {
            val uri = Uri.parse(sound)
            val fileName = FileUtils.getFileNameFromUri(uri)
            newText =
                String.format(Locale.getDefault(), "%s %s", fileName, getOwnerSuffix(isMeOwner, owner))
        } else {
            newText = String.format(
                Locale.getDefault(),
                "%s %s",
                getString(R.string.preferences_no_sound),
                getOwnerSuffix(isMeOwner, owner)
            )
        }
        soundUriText.text = newText

    }

    /**
     * Same three-way label choice as setMessageSound, written to the call ringtone text instead.
     */
    override fun setCallSound(sound: String, isMeOwner: Boolean, owner: OwnerType) {
        val defaultNotification =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString() == sound
        val defaultRingtone =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString() == sound
        var newText: String
        if (sound.isNotEmpty() && (defaultNotification || defaultRingtone)) {
            newText = String.format(
                Locale.getDefault(),
                "%s %s",
                getString(R.string.preferences_notif_default),
                getOwnerSuffix(isMeOwner, owner)
            )
        } else if (sound.isNotEmpty()) {
            val uri = Uri.parse(sound)
            val fileName = FileUtils.getFileNameFromUri(uri)
            newText =
                String.format(Locale.getDefault(), "%s %s", fileName, getOwnerSuffix(isMeOwner, owner))
        } else {
            newText = String.format(
                Locale.getDefault(),
                "%s %s",
                getString(R.string.preferences_no_sound),
                getOwnerSuffix(isMeOwner, owner)
            )
        }
        callSoundUriText.text = newText
    }

    /**
     * The label always reads as the LED caption plus owner suffix; only the switch state carries
     * isEnabled, and changing it notifies the presenter through the LED switch listener.
     */
    override fun setLedState(isEnabled: Boolean, isMeOwner: Boolean, owner: OwnerType) {
        ledSwitch.isChecked = isEnabled
        val newText = String.format(
            Locale.getDefault(),
            "%s %s",
            getString(R.string.preferences_notif_led),
            getOwnerSuffix(isMeOwner, owner)
        )
        ledText.text = newText
    }

    /**
     * Unknown vibration values fall back to the default label in getVibroModeLabel, so any string
     * from the presenter yields a label.
     */
    override fun setMessageVibration(vibration: String, isMeOwner: Boolean, owner: OwnerType) {
        val newText = String.format(
            Locale.getDefault(),
            "%s %s",
            getVibroModeLabel(vibration), getOwnerSuffix(isMeOwner, owner)
        )
        vibroModeText.text = newText
    }

    override fun setCallVibration(vibration: String, isMeOwner: Boolean, owner: OwnerType) {
        val newText = String.format(
            Locale.getDefault(),
            "%s %s",
            getVibroModeLabel(vibration), getOwnerSuffix(isMeOwner, owner)
        )
        callVibroModeText.text = newText
    }

    /**
     * Blocks the notification container directly so it matches enable even when the switch is
     * already in that state and its listener does not fire; when the state does change,
     * applyDontDisturb runs as well and calls setCustomColorEnabled on the presenter.
     */
    override fun setUseColor(enable: Boolean) {
        dontDisturbSwitch.isChecked = enable
        ViewUtils.setBlocked(notificationsContainer, enable)
    }

    override fun setAvailableColors(added: List<ContactColor>) {
        // The add button is hidden once the list holds one less than the full color count; for
        // example, with eight colors in ContactColor.getAllColors, seven added colors hide it.
        addColorGroup.visibility = if (added.size == ContactColor.getAllColors().size - 1) View.GONE else View.VISIBLE
        // Clearing before adding replaces the list rather than appending, so repeated calls do not
        // duplicate entries.
        colorAdapter.clearItems()
        colorsRecycler.adapter = colorAdapter
        colorAdapter.addItems(added)
    }

    /**
     * Opens the system ringtone picker for call ringtones with silent and default entries,
     * preselecting the current URI when there is one. The answer comes back to onActivityResult
     * under REQUEST_RINGTONE.
     */
    override fun setCallSoundUri(uri: String) {
        val ringtoneIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        ringtoneIntent.putExtra(
            RingtoneManager.EXTRA_RINGTONE_TITLE,
            getString(R.string.preferences_call_ringtone)
        )
        if (uri.isNotEmpty()) {
            ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri))
        }
        // LockManager is told before the activity leaves the foreground for the external picker.
        LockManager.getInstance().onLockCaseEntered()
        startActivityForResult(ringtoneIntent, REQUEST_RINGTONE)
    }

    /**
     * Opens the picker for notification sounds, preselecting the current URI if any, and sets the
     * system default notification sound as the sound of the picker's default entry. The answer
     * comes back under REQUEST_RINGTONE_NOTIF.
     */
    override fun setMessageSoundUri(uri: String) {
        val ringtoneIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        ringtoneIntent.putExtra(
            RingtoneManager.EXTRA_RINGTONE_TITLE,
            getString(R.string.preferences_notif_sound)
        )
        if (uri.isNotEmpty()) {
            ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri))
        }
        ringtoneIntent.putExtra(
            RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        )
        LockManager.getInstance().onLockCaseEntered()
        startActivityForResult(ringtoneIntent, REQUEST_RINGTONE_NOTIF)
    }

    override fun getCurrentColor(): ContactColor {
        return getIntentExtra<ContactColor>("COLOR") as ContactColor
    }

    override fun getNotificationName(): String {
        return getIntentExtra<String>("remote_id") as String
    }

    /**
     * A REQUEST_RANDOM_COLOR result refreshes the available colors whatever the result code.
     * Picker results are used only when the result is RESULT_OK and carries data, so a cancelled
     * picker leaves the settings unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RANDOM_COLOR) {
            presenter.refreshAvailableColors()
            return
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_RINGTONE -> {
                    // The key is the value of RingtoneManager.EXTRA_RINGTONE_PICKED_URI; the
                    // picker returns a null URI when the silent entry is chosen, and that null is
                    // passed on unchanged.
                    val callSound = data.getParcelableExtra<Uri>("android.intent.extra.ringtone.PICKED_URI")
                    presenter.setCallRingtone(callSound)
                }
                REQUEST_RINGTONE_NOTIF -> {
                    val notifSound = data.getParcelableExtra<Uri>("android.intent.extra.ringtone.PICKED_URI")
                    presenter.setMessageRingtone(notifSound)
                }
                else -> {}
            }
        }
    }

    /**
     * Runs whenever a fragment attaches, including dialogs restored after recreation, so listeners
     * are bound here instead of at show time. The tags must match the ones passed to show, and a
     * mode delivered as null would throw at the non-null assertion.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment.tag) {
            "VIBRATION_MODE" -> (fragment as VibroModeDialog).setOnModeSelectedListener { s ->
                presenter.setLightMode(
                    s!!
                )
            }
            "VIBRATION_MODE_CALL" -> (fragment as VibroModeDialog).setOnModeSelectedListener { s ->
                presenter.setVibrationMode(
                    s!!
                )
            }
            "RESET_SETTINGS" -> (fragment as BiometricDialog).setOnConfirmedListener { presenter.resetToDefault() }
            "SELECT_COLOR_GROUP_TAG" -> (fragment as ColorGroupDialog).setOnColorSelectedListener(object :
                ColorGroupDialog.OnColorSelectedListener {
                override fun onColorSelected(color: ContactColor) {
                    Navigator.startNotificationColor(this@NotificationSettingsActivity, color)
                }
            })
            else -> {}
        }
    }

    /**
     * The dialog's color choice opens the notification color screen only if it is attached under
     * the SELECT_COLOR_GROUP_TAG tag handled in onAttachFragment.
     */
    override fun setExcludedColors(excluded: List<ContactColor>) {
        ColorGroupDialog().showWithExcluded(supportFragmentManager, excluded)
    }

    /**
     * The toolbar home button closes the screen with RESULT_OK; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showVibroModeDialog() {
        VibroModeDialog().show(supportFragmentManager, "VIBRATION_MODE")
    }

    private fun setSmartWatchEnabled(checked: Boolean) {
        presenter.setNotificationEnabled(checked)
    }


    /**
     * Maps the stored vibration keys to labels; any other value, including an empty string, gets
     * the default label.
     */
    private fun getVibroModeLabel(vibro: String): String {
        when (vibro) {
            "silent" -> return getString(R.string.preferences_notif_vibro_silent)
            "off" -> return getString(R.string.preferences_notif_vibro_disabled)
            "long" -> return getString(R.string.preferences_notif_vibro_long)
            "short" -> return getString(R.string.preferences_notif_vibro_short)
            else -> return getString(R.string.preferences_notif_default)
        }
    }

    private fun toggleDontDisturb() {
        dontDisturbSwitch.isChecked = !dontDisturbSwitch.isChecked
    }

    private fun toggleLed() {
        ledSwitch.isChecked = !ledSwitch.isChecked
    }

    /**
     * Returns an empty suffix when localOnly is true, which callers pass from isMeOwner, or when
     * the owner is neither COLOR nor GLOBAL; otherwise it names the owning level.
     */
    private fun getOwnerSuffix(localOnly: Boolean, type: OwnerType): String {
        var suffix: String = ""
        if (!localOnly) {
            when (type) {
                OwnerType.COLOR -> suffix = getString(R.string.owner_name_color)
                OwnerType.GLOBAL -> suffix = getString(R.string.owner_name_global)
                else -> {}
            }
        }
        return suffix
    }

    /**
     * Blocks or unblocks the notification container before reporting the new state to the
     * presenter, so the UI reflects the switch even if the presenter call fails.
     */
    private fun applyDontDisturb(checked: Boolean) {
        ViewUtils.setBlocked(notificationsContainer, checked)
        presenter.setCustomColorEnabled(checked)
    }

    /**
     * Does not open the picker itself; in this class the notification picker is started only from
     * setMessageSoundUri.
     */
    private fun openNotificationSoundPicker() {
        presenter.updateMessageSound()
    }

    /**
     * Likewise, the call ringtone picker is started only from setCallSoundUri.
     */
    private fun requestCallRingtone() {
        presenter.updateCallSound()
    }

    private fun showCallVibroDialog() {
        VibroModeDialog().show(supportFragmentManager, "VIBRATION_MODE_CALL")
    }

    /**
     * The confirmation dialog is shown under the tag RESET_SETTINGS, which onAttachFragment binds
     * to presenter.resetToDefault.
     */
    private fun showResetDialog() {
        BiometricDialog().showConfirmation(
            supportFragmentManager,
            R.string.preferences_reset_all_title,
            R.string.action_reset,
            "RESET_SETTINGS"
        )
    }

    /**
     * The three request codes are distinct, so onActivityResult can route each result by code
     * alone.
     */
    companion object {

        val REQUEST_RANDOM_COLOR = 10059
        
        private val REQUEST_RINGTONE_NOTIF = 1515

        private val REQUEST_RINGTONE = 5151
    }
}
