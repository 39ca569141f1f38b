package sa.yl

import java.util.AbstractList

public abstract class AbstractMutableList<E> : AbstractList<E>(), MutableList<E> {
  abstract override val size: Int

  /**
   * Removal belongs here; it returns the removed element.
   */
  abstract override fun removeAt(index: Int): E
}
