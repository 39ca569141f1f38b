package sa.zl

import kotlin.collections.AbstractMutableSet as ObjectSet

/**
 * Abstract implementation of [Set] for [maps][Map] to implement their entry sets.
 */
internal abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : ObjectSet<E>() {
    /**
     * Final, so subclasses supply only the entry checks. removeEntry accepts entries of any key
     * and value type.
     */
    final override fun contains(element: E): Boolean = containsEntry(element)
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean
    final override fun remove(element: E): Boolean = removeEntry(element)
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}
