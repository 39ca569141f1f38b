/*
 * Pairs a value with its index, and both are exposed to Java as plain fields.
 */
package sa.yl

public data class IndexedValue<T>(
  @JvmField
  val index: Int,
  @JvmField
  val value: T
)
