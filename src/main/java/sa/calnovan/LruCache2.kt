package sa.calnovan

/**
 * Простой LRU-кэш на LinkedHashMap с access-order.
 * - get(key) -> value?
 * - entries() -> Set<Map.Entry<K,V>>
 * - isEmpty()
 * - put(key,value)
 * - remove(key)
 */
class LruCache2<K : Any, V : Any>(
    initialCapacity: Int,
    loadFactor: Float
) {
    /**
     * The true flag orders entries by access, so get and put move a key to the end. Only remove
     * drops entries.
     */
    private val map: LinkedHashMap<K, V> = LinkedHashMap(initialCapacity, loadFactor, true)

    fun get(key: K): V? = map[key]

    fun entries(): Set<Map.Entry<K, V>> = map.entries

    fun isEmpty(): Boolean = map.isEmpty()

    fun put(key: K, value: V): V? = map.put(key, value)

    fun remove(key: K): V? = map.remove(key)
}
