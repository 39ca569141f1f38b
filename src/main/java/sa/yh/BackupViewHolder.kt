/*
 * Binds one cloud backup row: the date, an optional platform label and the size, plus parts that
 * depend on whether the row is selected and on its unfold state, namely a password field, an error
 * line, a dropdown arrow and an extra info block. Row clicks, arrow clicks and password edits go
 * to BackupActionListener by adapter position. The delete button hands the whole item to
 * CloudBackupListener2. On each bind the password watcher is swapped out, so a recycled holder
 * reports edits only for its current row.
 */
package sa.yh

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.beldelix.ViewUtils
import sa.miratra.createLazy
import sa.miratra.getAppFormattedString
import sa.xh.CloudBackupAdapter
import sa.garrabex.CloudBackupItem

class BackupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val backupDateView by createLazy { view.findViewById<TextView>(R.id.tvBackupDate) }
    private val platformView by createLazy { view.findViewById<TextView>(R.id.tvBackupPlatform) }
    private val sizeView by createLazy { view.findViewById<TextView>(R.id.tvBackupSize) }
    private val passwordLayout by createLazy { view.findViewById<View>(R.id.tilPassword) }
    private val passwordField by createLazy { view.findViewById<EditText>(R.id.etPassword) }
    private val errorView by createLazy { view.findViewById<TextView>(R.id.tvInputError) }
    private val dropdownIcon by createLazy { view.findViewById<View>(R.id.ivDropdown) }
    private val extraInfoView by createLazy { view.findViewById<View>(R.id.vExtraBackupInfo) }
    private val userIdView by createLazy { view.findViewById<TextView>(R.id.tvUserId) }
    private val deleteButton by createLazy { view.findViewById<View>(R.id.tvDeleteCloudBackup) }
    /**
     * Kept so the next bind can detach it first; without that, a recycled holder would pile up
     * watchers and report each edit once per earlier bind.
     */
    private var passwordWatcher: TextWatcher? = null

    fun bind(item: CloudBackupItem, listener: CloudBackupAdapter.CloudBackupListener2, actionListener: BackupActionListener) {
        backupDateView.text = item.date
        platformView.isVisible = item.deviceSubtype != null
        platformView.text = item.deviceSubtype
        sizeView.text = item.size

        passwordLayout.isVisible = item.isSelected && item.unfoldState.hasPasswordField
        passwordWatcher?.let { passwordField.removeTextChangedListener(it) }
        passwordWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The position is read when the edit happens, not when the row is bound, so it
                // follows the holder if rows shift.
                actionListener.onPasswordChanged(adapterPosition, s.toString())
            }
        }.also { passwordField.addTextChangedListener(it) }
        // This runs after the new watcher is attached, so restoring item.secret fires
        // afterTextChanged and reports the stored secret back through onPasswordChanged.
        passwordField.setText(item.secret)

        passwordField.isVisible = item.isSelected && item.unfoldState.hasPasswordField
        if (item.isSelected) {
            passwordField.requestFocus()
            ViewUtils.showKeyboard(passwordField)
        }

        // All three must hold: a selected row with hasError, in an unfold state that has no
        // password field, still shows no error.
        errorView.isVisible = item.isSelected
                && item.hasError && item.unfoldState.hasPasswordField

        dropdownIcon.isVisible = item.unfoldState.hasDropdownArrow
        // The arrow is flipped 180 degrees only in the Hidden state and upright in every other
        // state.
        dropdownIcon.rotation = if(item.unfoldState == CloudBackupItem.UnfoldState.Hidden) 180f else 0f
        dropdownIcon.setOnClickListener { actionListener.onDropdownClick(adapterPosition) }

        userIdView.text = getAppFormattedString(R.string.user_id_is, item.backupInfo.user_id)

        // The extra info block is visible only in the Hidden state; any other unfold state removes
        // it from layout.
        extraInfoView.isGone = item.unfoldState != CloudBackupItem.UnfoldState.Hidden

        deleteButton.setOnClickListener { listener.onItemClicked(item) }

        itemView.setOnClickListener { actionListener.onItemClick(adapterPosition) }
    }

    companion object

    /**
     * Callbacks get the adapter position rather than the item, so the receiver looks up the
     * current data itself.
     */
    interface BackupActionListener {
        fun onItemClick(position: Int)
        fun onDropdownClick(position: Int)
        fun onPasswordChanged(position: Int, secret: String)
    }
}
