/*
 * Thin wrappers for reading colors, drawables and strings from resources, through either the
 * App.instance context or a given one. Also converts booleans to view visibility, MIME types to
 * extensions, and file names or URI strings to escaped forms. No function keeps state.
 */
package sa.miratra

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.t1.android.App
import app.text.FragmentHost
import sa.xd.FileUtils

/**
 * Returns the text after the last dot, so "a.tar.gz" gives "gz"; a name with no dot, or a null
 * name, gives "".
 */
fun getExtension(fileName: String?): String = fileName?.substringAfterLast(".", "") ?: ""

fun getAppColor(resID: Int): Int = ContextCompat.getColor(App.instance, resID)

fun getContextColor(context: Context, resID: Int): Int = ContextCompat.getColor(context, resID)

fun getThemeColor(context: Context, resID: Int, defaultColor: Int = 0): Int {
    val resolveColor = TypedValue()
    // With resolveRefs true, a nonzero resourceId means the attribute points at a color resource,
    // which is then loaded; otherwise data holds the literal color. If the theme lacks the
    // attribute, defaultColor is returned.
    val color: Int = if (context.theme.resolveAttribute(resID, resolveColor, true)) {
        if (resolveColor.resourceId != 0) {
            ContextCompat.getColor(context, resolveColor.resourceId)
        } else {
            resolveColor.data
        }
    } else defaultColor
    return color
}

fun getAppDrawable(resID: Int): Drawable? = ContextCompat.getDrawable(App.instance, resID)

fun getContextDrawable(context: Context, resID: Int): Drawable? = ContextCompat.getDrawable(context, resID)

fun getThemeDrawable(context: Context, resID: Int): Drawable? {
    val resolveDrawable = TypedValue()
    context.theme.resolveAttribute(resID, resolveDrawable, true)
    return getContextDrawable(context, resolveDrawable.resourceId)
}

fun getAppQuantityString(resID: Int, quantity: Int, vararg formatArgs: Any): String {
    val quantityString = App.instance.resources.getQuantityString(resID, quantity, *formatArgs)
    return quantityString ?: ""
}

fun getAppString(resID: Int): String {
    val string = App.instance.resources.getString(resID)
    return string ?: ""
}

fun getAppFormattedString(resID: Int, vararg formatArgs: Any): String {
    return App.instance.resources.getString(resID, *formatArgs)
}

fun toVisibility(isVisible: Boolean): Int = if (isVisible) View.VISIBLE else View.GONE
fun toVisibilityOrInvisible(isVisible: Boolean): Int = if (isVisible) View.VISIBLE else View.INVISIBLE

fun getExtensionForMime(mediaType: String?): String {
    val type = mediaType ?: "application/octet-stream"
    // A type listed in FragmentHost.mimeExtensions uses the listed extension; otherwise the text
    // after the last slash is used, so "image/png" gives "png" and a null type gives
    // "octet-stream".
    return (FragmentHost.mimeExtensions.get(type) ?: type.substring(
        type.lastIndexOf("/") + 1, type.length)) as String
}

fun setMenuItemEnabled(menuItem: MenuItem?, isEnabled: Boolean) {
    menuItem?.let {
        it.isEnabled = isEnabled
        // Alpha 128 of 255 draws a disabled item's icon at about half opacity; a null item is
        // ignored.
        it.icon?.alpha = if (isEnabled) 255 else 128
    }
}

fun sanitizeFileName(filename: String?): String {
    filename ?: return "_"
    val decodeName = FileUtils.decodeFileName(filename)
    // After decoding, any character except Latin or Cyrillic letters, digits, dot, underscore,
    // percent, hash, at sign and hyphen becomes "_", so "my file?.txt" gives "my_file_.txt".
    val regex = "[^a-zA-Z0-9.а-яА-ЯёЁ_%#@\\-]".toRegex()
    return decodeName.replace(regex, "_")
}

fun sanitizeUri(uri: Uri?): Uri? = if (uri == null) null else Uri.parse(escapeFilePath(uri.toString()))

fun escapeFilePath(filePath: String?): String {
    filePath ?: return ""
    val lastSlash: Int = filePath.lastIndexOf("/")
    if (lastSlash == -1) return ""
    if (filePath.length > lastSlash) {
        val contentPath: String = filePath.substring(lastSlash, filePath.length)
        if (contentPath.contains("#") || contentPath.contains("%s")) {
            val scheme: String = filePath.substring(0, lastSlash)
            var path = filePath.substring(lastSlash, filePath.length)
            path = path.replace("#", "%23")
            path = path.replace("%s", "%25s")
            return scheme + path
        }
    }
    return filePath
}
