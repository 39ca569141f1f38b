/*
 * Orders contacts by name; any element that is not a ContactPerson throws ClassCastException.
 */
package sa.hf

import sa.ad.ContactPerson

class ItemOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as ContactPerson).name, (o2 as ContactPerson).name)
    }
}
