package sa.beldelix

import android.content.Context
import android.text.SpannableString

/**
 * The password rules of PasswordHints.kt under the object name the password screens call them by.
 */
object PasswordHints {
    fun buildHintText(context: Context, password: String? = null): SpannableString =
        sa.beldelix.buildHintText(context, password)

    fun isTooShort(passphrase: String?): Boolean = sa.beldelix.isTooShort(passphrase)

    fun isWeakPassword(passphrase: String?): Boolean = sa.beldelix.isWeakPassword(passphrase)
}
