package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The field the database passphrase is typed into on the passphrase screen.
 */
class PassphraseEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The TextInputLayout around the field is shown or hidden with it. Material 1.4.0's
     * TextInputLayout always keeps a placeholder line beside its field, so with the field alone
     * gone each of its measures raises the unmeasured field's minimum height and posts a new
     * layout, and the screen never settles.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        var outer = parent
        while (outer is View && outer !is TextInputLayout) outer = outer.parent
        (outer as? TextInputLayout)?.visibility = visibility
    }
}
