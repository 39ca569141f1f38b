package sa.d

import android.content.Context

/**
 * Called synchronously on the thread calling attachContext or addListener.
 */
interface ContextListener {
    /**
     * This method is called when a context becomes available.
     * <p>
     * This method doesn't get called if there is no initialized Context.
     */
    fun onContextAvailable(context: Context)
}
