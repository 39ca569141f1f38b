package sa.yl

@Suppress("UNCHECKED_CAST")
public fun <K, V> Map<K, V>.a(key: K): V {
  if (this is e0) {
    return this.e(key)
  }
  val value: V? = this.get(key)
  // A key mapped to null returns null. Only an absent key throws.
  if ((value == null && !this.containsKey(key))) {
    throw NoSuchElementException("Key $key is missing in the map.")
  } else {
    return value as V
  }
}
