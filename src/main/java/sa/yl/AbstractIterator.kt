package sa.yl

public abstract class AbstractIterator<T> : Iterator<T> {
  @JvmField
  var nextValue: T? = null

  // 0: next value not computed, 1: next value ready, 2: done, 3: failed
  @JvmField
  var state: Int = 0

  fun done() {
    state = 2
  }

  fun setNext(value: T) {
    nextValue = value
    state = 1
  }

  fun tryToComputeNext(): Boolean {
    // The state is marked failed first, so if computeNext() neither calls setNext() nor done(), or
    // throws, hasNext then throws.
    state = 3
    computeNext()
    return state == 1
  }

  abstract fun computeNext()

  override fun hasNext(): Boolean {
    when (state) {
      0 -> {
        return tryToComputeNext()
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
    if (state == 1) {
      // Resetting to 0 makes the next call compute a fresh value.
      state = 0
      return nextValue as T
    }
    if (state == 2 || !tryToComputeNext()) {
      throw NoSuchElementException()
    }
    state = 0
    return nextValue as T
  }
}
