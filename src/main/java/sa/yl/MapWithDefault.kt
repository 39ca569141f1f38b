package sa.yl

/**
 * Maps implementing this supply their own lookup to the getOrImplicitDefault(key) extension.
 */
internal interface MapWithDefault<K, V> : Map<K, V> {
  /**
  * Returns the value corresponding to the given [key].
  */
  fun getOrImplicitDefault(key: K): V
}
