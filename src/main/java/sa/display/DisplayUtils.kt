package sa.display

import android.content.Context

object DisplayUtils {

    /**
     * The width of the screen in pixels, in the current orientation.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
