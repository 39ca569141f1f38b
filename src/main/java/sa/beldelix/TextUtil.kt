/*
 * Null-safe emptiness checks on a CharSequence, where null counts as empty.
 */
package sa.beldelix

object TextUtil {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
