/*
 * Natural-order comparator whose reversal returns the descending singleton rather than a wrapper.
 */
package sa.oblenex

internal object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator
}
