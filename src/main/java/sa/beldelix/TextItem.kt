package sa.beldelix

/**
 * Text handed to the app (shared or from a link) that waits for a screen to take it. While some
 * waits, the splash screen does not interrupt with the session dialog.
 */
object TextItem {
    @Volatile
    private var pendingText: String? = null

    @JvmStatic
    fun getPendingText(): String? = pendingText

    @JvmStatic
    fun setPendingText(text: String?) {
        pendingText = text
    }
}
