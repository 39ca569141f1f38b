package sa.valnevia

/**
 * The Mutex over kotlinx.coroutines' own mutex, which keeps the owner checks.
 */
class MutexImpl(locked: Boolean) : Mutex {
    private val delegate = kotlinx.coroutines.sync.Mutex(locked)

    override suspend fun lock(owner: Any?) = delegate.lock(owner)

    override fun unlock(owner: Any?) = delegate.unlock(owner)
}
