/*
 * Builds the password hint line and provides the checks behind it. buildHintText joins the four
 * rule strings with spaces, then colors each rule the password fails, using TextUtils2.colorize to
 * find that rule's text inside the joined string. A null password fails every check, so all four
 * rules are colored. isWeakPassword applies the same four rules in a single regex.
 */
package sa.beldelix

import android.content.Context
import android.text.SpannableString
import com.silarc.android.R

fun buildHintText(context: Context, password: String? = null): SpannableString {
    val rules = listOf(
        context.getString(R.string.password_hint_numbers),
        context.getString(R.string.password_hint_uppercase_letter),
        context.getString(R.string.password_hint_lowercase_letter),
        context.getString(R.string.password_hint_min_length),
    )

    var spannable = SpannableString(rules.joinToString(" "))

    val missingRules = mutableListOf<String>()

    if (lacksDigit(password)) missingRules.add(context.getString(R.string.password_hint_numbers))
    if (isTooShort(password)) missingRules.add(context.getString(R.string.password_hint_min_length))
    if (lacksUppercase(password)) missingRules.add(context.getString(R.string.password_hint_uppercase_letter))
    if (lacksLowercase(password)) missingRules.add(context.getString(R.string.password_hint_lowercase_letter))

    for (rule in missingRules) {
        // colorize finds the first occurrence of the rule text in the joined string and adds a
        // span to the same object, so the order of the checks above does not change the result.
        spannable = TextUtils2.colorize(spannable, rule, R.color.colorIconDarkGreen)
    }

    return spannable
}

fun isTooShort(passphrase: String?): Boolean {
    if (passphrase == null) return true
    return passphrase.length < 8
}

fun isWeakPassword(passphrase: String?): Boolean {
    if (passphrase == null) return true
    // The whole string must match. It needs an ASCII digit, a lowercase letter and an uppercase
    // letter, and at least 8 characters with no line breaks. For example, "Passw0rd" passes and
    // "password1" fails.
    return !passphrase.matches(Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,}"))
}

fun lacksLowercase(passphrase: String?): Boolean {
    if (passphrase == null) return true
    var isLowercase = false
    for (char in passphrase) {
        if (Character.isLowerCase(char)) {
            isLowercase = true
            break
        }
    }
    return !isLowercase
}

fun lacksDigit(passphrase: String?): Boolean {
    if (passphrase == null) return true
    var isDigit = false
    for (char in passphrase) {
        if (Character.isDigit(char)) {
            isDigit = true
            break
        }
    }
    return !isDigit
}

fun lacksUppercase(passphrase: String?): Boolean {
    if (passphrase == null) return true
    var isUppercase = false
    for (char in passphrase) {
        if (Character.isUpperCase(char)) {
            isUppercase = true
            break
        }
    }
    return !isUppercase
}
