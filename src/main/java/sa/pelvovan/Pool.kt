/*
 * The contract for an object pool: take instances out and hand them back.
 */
package sa.pelvovan

interface Pool<T : Any> {
    fun release(instance: T): Boolean
    fun acquire(): T?
}
