/*
 * Holds a file's name, extension and size. Both extension getters return "???" when rawExt is
 * empty.
 */
package sa.xd

import java.util.Locale

class FileMeta(
    var name: String = "",
    var rawExt: String = "",
    var size: Long = 0L
) {

    fun getExtensionWithDot(): String {
        return if (rawExt.isEmpty()) "???" else ".$rawExt"
    }

    fun getUpperExt(): String {
        return if (rawExt.isEmpty()) "???" else rawExt.uppercase(Locale.getDefault())
    }
}
