/*
 * Keeps AutoCloseable values by string key under a shared lock object; clearAll marks the registry
 * closed and closes the stored values, and anything added afterwards is closed at once instead of
 * stored.
 */
package sa.lannolin

internal class CloseableRegistry {
    /**
     * Read outside the lock, so volatile makes a clearAll on another thread visible here.
     */
    @Volatile
    private var closed: Boolean = false
    private val lock = EmptyMarker()
    private val keyedCloseables: MutableMap<String, AutoCloseable> = mutableMapOf()
    private val closeables: MutableSet<AutoCloseable> = mutableSetOf()

    /**
     * Replacing a key closes the previous value after the lock is released.
     */
    fun addCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeWithRuntime(closeable)
            return
        }
        var oldCloseable: AutoCloseable?
        synchronized(this.lock)
        {
            oldCloseable = keyedCloseables.put(key, closeable)
        }
        closeWithRuntime(oldCloseable)
    }

    fun <T : AutoCloseable> getCloseable(key: String): T? {
        synchronized(this.lock)
        {
            return keyedCloseables[key] as T?
        }
    }

    fun clearAll() {
        if (closed) {
            return
        }
        closed = true
        synchronized(lock)
        {
            for (value in keyedCloseables.values)
                closeWithRuntime(value)
            for (value in closeables)
                closeWithRuntime(value)
            closeables.clear()
        }
    }

    /**
     * Close failures are rethrown wrapped in RuntimeException; a null value is skipped.
     */
    private fun closeWithRuntime(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
