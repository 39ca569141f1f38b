package sa.yl

import java.util.AbstractSet

public abstract class AbstractMutableSet<E> : AbstractSet<E>(), MutableSet<E> {
  /**
   * Must return the current element count.
   */
  abstract override val size: Int
}
