package sa.yl

import java.util.AbstractCollection

public abstract class d<E> : AbstractCollection<E>(), MutableCollection<E> {
  // The size is supplied by subclasses through a()
  final override val size: Int
    get() = a()

  /**
   * Must return the current element count, because size itself is final.
   */
  abstract fun a(): Int
}
