/*
 * A fixed-capacity object pool kept as a stack in an array. Release pushes onto the top and
 * acquire pops the most recently released instance. Nothing here is synchronized.
 */
package sa.pelvovan

open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    private val items: Array<Any?>
    private var size: Int = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxPoolSize)
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex]
            // Clearing the slot means the pool no longer holds a reference to the instance it
            // hands out.
            items[lastPooledIndex] = null
            size--
            return instance as T
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // An instance that is already pooled, checked by reference, throws. When the pool is full,
        // release returns false and keeps nothing.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
