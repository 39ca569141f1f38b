package sa.yl

/**
 * Maps implementing this supply their own lookup to the a(key) extension.
 */
internal interface e0<K, V> : Map<K, V> {
  /**
  * Returns the value corresponding to the given [key].
  */
  fun e(key: K): V
}
