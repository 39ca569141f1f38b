/*
 * Reverse natural-order comparator; reversing it returns the ascending singleton rather than a
 * wrapper.
 */
package sa.oblenex

internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator
}
