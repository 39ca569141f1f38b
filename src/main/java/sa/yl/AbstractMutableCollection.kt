package sa.yl

import java.util.AbstractCollection

public abstract class AbstractMutableCollection<E> : AbstractCollection<E>(), MutableCollection<E> {
  /**
   * Must return the current element count.
   */
  abstract override val size: Int
}
