/*
 * Shows an editable name during registration and returns the edited text to the caller.
 * onRestoreState fills the header label and the field from the presenter's public name (or
 * userId2) and from the "VALUE" intent extra, then calls loadPersons; the presenter's later
 * showPersonName call can replace both. The fallbackName and extraValue fields carry state between
 * those two steps, and both are set before loadPersons runs. Saving sends the field text back
 * under the same "VALUE" key.
 */
package com.t1.android.view.activity.registration.changename

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import com.silarc.android.R
import app.person.PersonContract
import app.person.PersonNameView
import app.activity.BaseActivity
import sa.beldelix.ViewUtils

class ChangeNameActivity : BaseActivity<PersonContract>(), PersonNameView {

    private var fallbackName: String? = null

    private var extraValue: String? = null

    @get:JvmName("getSaveButton")
    private val saveButton: Button by lazy { findViewById(R.id.btnSave) }

    @get:JvmName("getNameEditText")
    private val nameEditText: EditText by lazy { findViewById(R.id.etName) }

    @get:JvmName("getNameLabel")
    private val nameLabel: TextView by lazy { findViewById(R.id.tvUserInfoName) }

    override fun getLayoutId(): Int = R.layout.activity_change_name

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.registration)
        toolbar?.navigationIcon = null
        saveButton.setOnClickListener(::onSaveClicked)
        // Used wherever a presenter-supplied name is blank, including the formatted full name in
        // showPersonName.
        fallbackName = requirePresenter().userId2
        val publicName = requirePresenter().publicName2
        extraValue = getIntentExtra("VALUE")
        requirePresenter().loadPersons()

        val displayName = publicName.trimmedOrDefault(fallbackName)
        nameLabel.text = displayName
        nameEditText.apply {
            // A non-blank incoming "VALUE" wins over the presenter name: with extra "Ann" and
            // publicName2 "Bob", the field shows "Ann" and the label shows "Bob".
            setText(extraValue.trimmedOrDefault(displayName))
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(64))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit

                override fun afterTextChanged(e: Editable?) {
                    // Only emptiness is checked, so a field holding just a space still enables
                    // Save.
                    saveButton.isEnabled = !e?.toString().isNullOrEmpty()
                }
            })
        }
        // Enabled no-op callback: back navigation is blocked on this screen
        onBackPressedDispatcher.addCallback(this) { }
    }

    private fun onSaveClicked(unused: View) {
        // The text is sent untrimmed, and the 64-character filter bounds its length.
        val name = nameEditText.text.toString()
        ViewUtils.hideKeyboard(nameEditText)
        val data = Intent()
        data.putExtra("VALUE", name)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun showPersonName(firstName: String, patronymicName: String, lastName: String) {
        val userName = getString(R.string.full_name, lastName, firstName, patronymicName)
        val displayName = userName.trimmedOrDefault(fallbackName)
        nameLabel.text = displayName
        // Keeps a caller-supplied value from being overwritten by the loaded name. Only a blank or
        // missing extra lets the full name replace the field text.
        if (extraValue == null || extraValue.orEmpty().trim().isEmpty()) {
            nameEditText.setText(displayName)
        }
    }

    /**
     * Does not trim. A non-blank receiver is returned unchanged, so " Ann " stays " Ann ". Null or
     * "  " yields fallback, which may itself be null.
     */
    private fun String?.trimmedOrDefault(fallback: String?): String? =
        if (isNullOrBlank()) fallback else this
}
