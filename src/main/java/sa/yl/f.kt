package sa.yl

import java.util.AbstractSet

public abstract class f<E> : AbstractSet<E>(), MutableSet<E> {
  // The size is supplied by subclasses through a()
  final override val size: Int
    get() = a()

  /**
   * Must return the current element count, because size itself is final.
   */
  abstract fun a(): Int
}
