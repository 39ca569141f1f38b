package sa.d

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

internal class ContextRegistry {

    @Volatile
    private var context: Context? = null
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    /**
     * Adds a listener for context availability to the registry. If a context has already been added to the registry
     * the listener is immediately notified.
     */
    fun addListener(listener: ContextListener) {
        // A listener added after attachContext is called at once, before it joins the set.
        val context = context
        if (context != null) {
            listener.onContextAvailable(context)
        }
        listeners.add(listener)
    }

    /**
     * Listeners are not told; listeners added later simply get no immediate call.
     */
    fun clearContext() {
        context = null
    }

    /**
     * Adds a context to the registry and notifies all listeners of its availability.
     */
    fun attachContext(context: Context) {
        // Every call notifies all listeners, even when the same context is attached again.
        this.context = context
        for (listener in listeners) {
            listener.onContextAvailable(context)
        }
    }

    fun getContext(): Context? {
        return context
    }

    /**
     * Removes a listener from the registry.
     */
    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }
}
