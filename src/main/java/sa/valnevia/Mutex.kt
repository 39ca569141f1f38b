/*
 * Suspending lock and plain unlock, each given an optional owner.
 */
package sa.valnevia

interface Mutex {
    suspend fun lock(owner: Any?)
    fun unlock(owner: Any?)
}
