package sa.yl

public abstract class b<T> : Iterator<T> {
  @JvmField
  var b_3: T? = null

  // 0: next value not computed, 1: next value ready, 2: done, 3: failed
  @JvmField
  var a: Int = 0

  fun b() {
    a = 2
  }

  fun c(value: T) {
    b_3 = value
    a = 1
  }

  fun d(): Boolean {
    // The state is marked failed first, so if a() neither calls c() nor b(), or throws, hasNext
    // then throws.
    a = 3
    a()
    return a == 1
  }

  abstract fun a()

  override fun hasNext(): Boolean {
    when (a) {
      0 -> {
        return d()
      }
      1 -> {
        return true
      }
      2 -> {
        return false
      }
      else -> {
        throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun next(): T {
    if (a == 1) {
      // Resetting to 0 makes the next call compute a fresh value.
      a = 0
      return b_3 as T
    }
    if (a == 2 || !d()) {
      throw NoSuchElementException()
    }
    a = 0
    return b_3 as T
  }
}
