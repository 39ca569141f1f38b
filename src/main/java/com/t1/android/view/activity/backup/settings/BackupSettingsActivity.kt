/*
 * Edits backup options: whether chats, files and settings are included, and how long chats and
 * files are kept. The presenter holds every value. Switches write to it directly, and each period
 * row opens a RadioChoiceDialog under one of two tags. onAttachFragment recognizes the tag,
 * configures the dialog and attaches a listener that applies the choice. That listener keeps the
 * files duration from ranking above the chats duration, pulling the other value along and showing
 * a toast when needed. The presenter pushes state back through the BackupView setters, and
 * saveOptions ends the screen with the options as its result.
 */
package com.t1.android.view.activity.backup.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import sa.af.BackupSettingsView
import sa.af.BackupView
import app.activity.BaseActivity
import sa.miratra.createLazy
import app.dialogs.RadioChoiceDialog
import shared.core.Toaster
import sa.beldelix.ViewUtils
import sa.beldelix.TextUtils2
import com.silarc.android.R
import com.t1.android.logic.entity.backup.BackupDuration
import com.t1.android.model.BackupOptionsBuilder
import com.t1.android.utils.log.LLog

class BackupSettingsActivity : BaseActivity<BackupSettingsView>(), BackupView {

    override fun getLayoutId(): Int = R.layout.activity_backup_settings

    private val chatsSwitch: SwitchCompat by createLazy { findViewById(R.id.scChats) }

    private val chatsAttentionText: TextView by createLazy { findViewById(R.id.tvChatsAttention) }

    private val chatsPeriodLayout: LinearLayout by createLazy { findViewById(R.id.llChatsPeriod) }

    private val chatsPeriodText: TextView by createLazy { findViewById(R.id.tvChatsPeriod) }

    private val filesContainer: LinearLayout by createLazy { findViewById(R.id.llFilesContainer) }

    private val filesSwitch: SwitchCompat by createLazy { findViewById(R.id.scFiles) }

    private val filesAttentionText: TextView by createLazy { findViewById(R.id.tvFilesAttention) }

    private val filesPeriodLayout: LinearLayout by createLazy { findViewById(R.id.llFilesPeriod) }

    private val filesPeriodText: TextView by createLazy { findViewById(R.id.tvFilesPeriod) }

    private val settingsPeriodLayout: LinearLayout by createLazy { findViewById(R.id.llSettingsPeriod) }

    private val settingsSwitch: SwitchCompat by createLazy { findViewById(R.id.scSettings) }

    private val backupSizeText: TextView by createLazy { findViewById(R.id.tvBackupSize) }

    private val setPasswordButton: AppCompatButton by createLazy { findViewById(R.id.btnSetPassword) }

    companion object {
        /**
         * These tags are used when a dialog is shown and again in onAttachFragment, so both places
         * must use the same constant.
         */
        private const val TAG_SET_MESSAGES_DURATION = "tag_set_messages_duration"
        private const val TAG_SET_FILES_DURATION = "tag_set_files_duration"
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        setTitle(R.string.backup_settings_title)

        chatsPeriodText.setText(requirePresenter().backupMessagesDuration2.itemTitle)
        filesPeriodText.setText(requirePresenter().backupFilesDuration2.itemTitle)

        ViewUtils.setOnClickListenerRecursive(chatsPeriodLayout) {
            // The dialog lists BackupDuration.entries in declaration order, so the picked index
            // maps back through entries[which] and the preselection uses ordinal.
            RadioChoiceDialog.newInstance(BackupDuration.entries.toTypedArray()).show(
                supportFragmentManager,
                TAG_SET_MESSAGES_DURATION
            )
        }
        chatsSwitch.setOnCheckedChangeListener { v, isChecked ->
            requirePresenter().setBackupChats2(isChecked)
        }
        ViewUtils.setOnClickListenerRecursive(filesPeriodLayout) {
            RadioChoiceDialog.newInstance(BackupDuration.entries.toTypedArray()).show(
                supportFragmentManager,
                TAG_SET_FILES_DURATION
            )
        }
        // Unlike the chats switch, this one also refreshes the files attention text, which depends
        // on isBackupFiles.
        filesSwitch.setOnCheckedChangeListener { v, isChecked ->
            requirePresenter().setBackupFiles2(isChecked)
            updateFilesAttention()
        }

        // Tapping the row toggles the switch, and that fires the listener below, so the presenter
        // is updated through a single path.
        ViewUtils.setOnClickListenerRecursive(settingsPeriodLayout) { settingsSwitch.isChecked = !settingsSwitch.isChecked }
        settingsSwitch.setOnCheckedChangeListener { v, isChecked ->
            requirePresenter().setBackupSettings2(isChecked)
        }
        setPasswordButton.setOnClickListener {
            // The screen only finishes when saveOptions(optionsBuilder) below is called.
            requirePresenter().saveOptions()
        }
    }

    /**
     * There are three cases: files excluded shows the excluded message, files included with any
     * duration other than FULL shows the saved message, and FULL hides the text.
     */
    private fun updateFilesAttention() {
        if (!requirePresenter().isBackupFiles) {
            filesAttentionText.visibility = View.VISIBLE
            filesAttentionText.text = getString(R.string.backup_settings_files_attention_excluded)
        } else if (requirePresenter().backupFilesDuration2 !== BackupDuration.FULL) {
            filesAttentionText.visibility = View.VISIBLE
            filesAttentionText.text = getString(R.string.backup_settings_files_attention_saved)
        } else {
            filesAttentionText.visibility = View.GONE
        }
    }

    /**
     * This runs for each fragment attached to this activity, including dialogs restored after
     * recreation, so a restored dialog gets its title and listener again. Any fragment with one of
     * these tags is assumed to be a RadioChoiceDialog.
     */
    public override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment.getTag() != null) {
            when (fragment.getTag()) {
                TAG_SET_MESSAGES_DURATION -> {
                    val chatsFragment = fragment as RadioChoiceDialog
                    chatsFragment.setTitle(R.string.backup_settings_chats_dialog_title)
                    chatsFragment.setCheckedValue(requirePresenter().backupMessagesDuration2.ordinal)
                    chatsFragment.setListener(object : RadioChoiceDialog.OnResultListener {
                        override fun onResult(which: Int) {
                            LLog.d("Selected value: $which")
                            // The which value must be a valid index into entries, or this line
                            // throws.
                            val duration = BackupDuration.entries[which]

                            applyMessagesDuration(duration)
                            // Files are never kept longer than chats
                            if (requirePresenter().backupFilesDuration2.compareTo(duration) > 0) {
                                applyFilesDuration(duration)
                                Toaster.showShortToast(R.string.backup_settings_files_toast)
                            }

                            // The chats attention text is shown for every duration except FULL.
                            val isVisible = duration !== BackupDuration.FULL
                            chatsAttentionText.visibility = if (isVisible) View.VISIBLE else View.GONE
                        }
                    })
                }

                TAG_SET_FILES_DURATION -> {
                    val filesFragment = fragment as RadioChoiceDialog
                    filesFragment.setTitle(R.string.backup_settings_files_dialog_title)
                    filesFragment.setCheckedValue(requirePresenter().backupFilesDuration2.ordinal)
                    filesFragment.setListener(object : RadioChoiceDialog.OnResultListener {
                        override fun onResult(which: Int) {
                            LLog.d("Selected value: $which")
                            val duration = BackupDuration.entries[which]
                            applyFilesDuration(duration)

                            // Chats are kept at least as long as files
                            if (requirePresenter().backupMessagesDuration2.compareTo(duration) < 0) {
                                applyMessagesDuration(duration)
                                Toaster.showShortToast(R.string.backup_settings_chats_toast)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * The label is read back from the presenter after the write, so it shows the stored value.
     * Unlike files, no attention text depends on the chats duration.
     */
    private fun applyMessagesDuration(duration: BackupDuration) {
        requirePresenter().backupMessagesDuration2 = duration
        chatsPeriodText.setText(requirePresenter().backupMessagesDuration2.itemTitle)
    }

    /**
     * The files attention text is refreshed here because it depends on the files duration.
     */
    private fun applyFilesDuration(duration: BackupDuration) {
        requirePresenter().backupFilesDuration2 = duration
        filesPeriodText.setText(requirePresenter().backupFilesDuration2.itemTitle)

        updateFilesAttention()
    }

    override fun setBackupChats(isBackup: Boolean) {
        // Setting isChecked fires the switch's listener when the state changes, so this value is
        // also written back to the presenter.
        chatsSwitch.isChecked = isBackup
    }

    override fun setBackupFilesState(isBackup: Boolean, isBlocked: Boolean) {
        // A change here runs the files listener, which writes to the presenter and refreshes the
        // attention text. The blocked flag is then applied to both the switch and its container.
        filesSwitch.isChecked = isBackup
        ViewUtils.setSwitchBlocked(filesSwitch, filesContainer, isBlocked)
    }

    override fun setBackupSettings(isBackup: Boolean) {
        settingsSwitch.isChecked = isBackup
    }

    override fun setBackupSize(size: Long) {
        backupSizeText.visibility = View.VISIBLE
        // The size line stays hidden until the presenter reports a size, which is then formatted
        // as bytes.
        backupSizeText.text = getString(R.string.backup_settings_backup_size, TextUtils2.formatBytes(size))
    }

    override fun saveOptions(optionsBuilder: BackupOptionsBuilder) {
        // putExtra only accepts the builder as a Parcelable or Serializable. The caller must read
        // it back under "OPTIONS".
        val data = Intent().putExtra("OPTIONS", optionsBuilder)
        setResult(RESULT_OK, data)
        finish()
    }
}
