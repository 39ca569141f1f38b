/*
 * Shows the message settings screen (link preview on or off, font size, how long messages are
 * kept) and passes the user's changes to the presenter. The presenter fills the screen through
 * setPreview, setSize and setTime. A tap on a row either flips the switch, whose checked-change
 * listener saves the new value, or opens a dialog. Each dialog gets its range and its result
 * listener in onAttachFragment, found by its tag. So the tags used in show() and in
 * onAttachFragment must match.
 */
package com.t1.android.view.activity.settings.messages

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment

import com.silarc.android.R
import sa.ah.MediaSettingsActions
import sa.ah.MediaSettingsView
import app.dialogs.KeepMessagesDialog
import app.dialogs.NumberPickerDialog
import app.dialogs.NumberPickerListener
import app.activity.BaseActivity
import sa.beldelix.TextUtils2
import sa.beldelix.ViewUtils

class MessagesSettingsActivity : BaseActivity<MediaSettingsView>(), MediaSettingsActions {
    lateinit var linkPreviewSwitch: SwitchCompat

    lateinit var fontSizeValue: TextView

    lateinit var keepTimeValue: TextView

    lateinit var vMessagesSettingsLinkPreview: View
    lateinit var vMessagesSettingsFontSize: View
    lateinit var vMessagesSettingsKeepTime: View

    override fun getLayoutId(): Int = R.layout.activity_messages_settings

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * The views are looked up here, before setupClickListeners runs, because the lateinit fields
     * must be set before any listener or presenter setter touches them.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.messages_settings_title)

        linkPreviewSwitch = findViewById(R.id.cb_messages_settings_link_preview)
        fontSizeValue = findViewById(R.id.tv_messages_settings_font_size_value)
        keepTimeValue = findViewById(R.id.tv_messages_settings_keep_time_value)

        vMessagesSettingsLinkPreview = findViewById(R.id.rl_messages_settings_link_preview)
        vMessagesSettingsFontSize = findViewById(R.id.rl_messages_settings_font_size)
        vMessagesSettingsKeepTime = findViewById(R.id.rl_messages_settings_keep_time)

        setupClickListeners()
    }

    /**
     * The checked-change listener from setupClickListeners runs whenever isChecked really changes.
     * If this is called after that listener is set, the new value is also passed to savePreview.
     */
    override fun setPreview(preview: Boolean) {
        linkPreviewSwitch.isChecked = preview
    }

    override fun setSize(size: Int) {
        fontSizeValue.text = TextUtils2.formatCountLabel(size)
    }

    override fun setTime(time: Int) {
        // Keep period in days, 0 means no limit
        val resId: Int? = when (time) {
            0 -> R.string.data_settings_time_no_limit
            1 -> R.string.data_settings_time_day
            7 -> R.string.data_settings_time_week
            31 -> R.string.data_settings_time_month
            365 -> R.string.data_settings_time_year
            else -> null
        }

        // Only the listed day counts have labels. For example, 30 maps to null, and the label
        // keeps whatever text it had before.
        resId?.let { keepTimeValue.setText(it) }
    }

    private fun setupClickListeners() {
        // A tap anywhere in the row only flips the switch. Saving happens in the checked-change
        // listener below.
        ViewUtils.setOnClickListenerRecursive(vMessagesSettingsLinkPreview) {
            toggleLinkPreview()
        }

        linkPreviewSwitch.setOnCheckedChangeListener { _, isChecked ->
            savePreview(isChecked)
        }

        // This is set after the recursive row listener, so it removes any click listener that call
        // may have put on the switch. A tap on the switch then changes it only through its own
        // toggle and the checked-change listener.
        linkPreviewSwitch.setOnClickListener(null)

        ViewUtils.setOnClickListenerRecursive(vMessagesSettingsFontSize) {
            showFontSizeDialog()
        }

        ViewUtils.setOnClickListenerRecursive(vMessagesSettingsKeepTime) {
            showKeepTimeDialog()
        }
    }

    fun savePreview(isChecked: Boolean) {
        requirePresenter().setPreview(isChecked)
    }

    fun toggleLinkPreview() {
        linkPreviewSwitch.isChecked = !linkPreviewSwitch.isChecked
    }

    fun showFontSizeDialog() {
        NumberPickerDialog.newInstance()
                .show(supportFragmentManager, FONT_SIZE_DIALOG_TAG)
    }

    fun showKeepTimeDialog() {
        KeepMessagesDialog().show(supportFragmentManager, MESSAGES_KEEP_DIALOG_TAG)
    }

    /**
     * The dialogs are created without settings and set up here when they attach. This includes a
     * dialog that the fragment manager creates again after a restart, which also gets its listener
     * back.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Fragments without a tag are ignored.
        val t = fragment.tag ?: return
        when (t) {
            MESSAGES_KEEP_DIALOG_TAG -> {
                val numberPickerDialog = fragment as KeepMessagesDialog?
                numberPickerDialog!!.setListener(object : KeepMessagesDialog.KeepTimeListener {
                    override fun onKeepTimeSet(time: Int) {
                        // The presenter is updated first, then the label is redrawn, because the
                        // dialog result does not come back through the presenter's setters.
                        requirePresenter().setTime(time)
                        setTime(time)
                    }
                })
            }

            FONT_SIZE_DIALOG_TAG -> {
                val numberPickerDialog = fragment as NumberPickerDialog?
                numberPickerDialog!!.setTitleRes(R.string.messages_settings_font_size)
                numberPickerDialog.setCurrent(requirePresenter().getSize())
                // The font size picker is limited to 12 through 24 and opens at the presenter's
                // current size.
                numberPickerDialog.setMin(12)
                numberPickerDialog.setMax(24)
                numberPickerDialog.setListener(object : NumberPickerListener {
                    override fun onResult(number: Int) {
                        requirePresenter().setSize(number)
                        setSize(number)
                    }
                })
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * These tags link each show() call to its setup branch in onAttachFragment.
         */
        private const val MESSAGES_KEEP_DIALOG_TAG = "TAG_MESSAGE_KEEP"
        private const val FONT_SIZE_DIALOG_TAG = "tag_font_size"
    }
}
