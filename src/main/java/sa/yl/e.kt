package sa.yl

import java.util.AbstractList

public abstract class e<E> : AbstractList<E>(), MutableList<E> {
  abstract fun a(): Int

  abstract fun b(index: Int): E

  // The size is supplied by subclasses through a()
  final override val size: Int
    get() = a()

  /**
   * This is final, so removal belongs in b(index), which returns the removed element.
   */
  final override fun removeAt(index: Int): E {
    return b(index)
  }
}
