/*
 * Gets a key's value and throws NoSuchElementException when the key is absent, but hands
 * MapWithDefault maps to their own lookup.
 */
package sa.yl

@Suppress("UNCHECKED_CAST")
public fun <K, V> Map<K, V>.getOrImplicitDefault(key: K): V {
  if (this is MapWithDefault) {
    return this.getOrImplicitDefault(key)
  }
  val value: V? = this.get(key)
  // A null value counts as present when the key exists: {a=null} returns null for a but throws for
  // b.
  if ((value == null && !this.containsKey(key))) {
    throw NoSuchElementException("Key $key is missing in the map.")
  } else {
    return value as V
  }
}
