/*
 * Keeps a list sorted by merging new elements in at their binary-search positions, and checks
 * whether a list prefix is in ascending order. mergeSorted relies on mainList already being sorted
 * by the comparator it is given.
 */
package sa.beldelix;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortedLists {
    // Inserts the elements of addList missing from the sorted mainList at their sorted positions;
    // returns how many were added.
    public static <T> int mergeSorted(List<T> mainList, List<T> addList, Comparator<? super T> comparator) {
        if (CollectionUtils.isEmptyList(addList)) return 0;
        int originalSize = mainList.size();
        // Sorts the caller's addList in place.
        Collections.sort(addList, comparator);
        for (int index = 0; index < addList.size(); index++) {
            T element = addList.get(index);
            int position = Collections.binarySearch(mainList, element, comparator);
            // Elements that binarySearch already finds are skipped, so equal elements are not
            // added twice.
            if (position < 0) {
                // binarySearch returns -(insertion point) - 1. Adding 1 and negating gives the
                // insertion point, so -3 becomes 2.
                position++;
                int addPosition = position * -1;
                if (addPosition >= mainList.size()) {
                    // Every remaining element sorts at or past the end, so each is appended in
                    // order unless it equals the current last element.
                    for (int i = index; i < addList.size(); i++) {
                        T next = addList.get(i);
                        if (mainList.isEmpty() || comparator.compare(mainList.get(mainList.size() - 1), next) != 0) {
                            mainList.add(next);
                        }
                    }
                    break;
                }
                mainList.add(addPosition, element);
            }
        }
        return mainList.size() - originalSize;
    }

    public static <T extends Comparable<? super T>> boolean isSortedUntil(List<T> list, int stopIndex) {
        int index = 0;
        // Checks adjacent pairs (i, i+1) for each i below stopIndex; a negative stopIndex checks
        // the whole list.
        while (index < list.size() - 1) {
            if (index == stopIndex) return true;
            T current = list.get(index++);
            if (current.compareTo(list.get(index)) > 0) {
                return false;
            }
        }
        return true;
    }
}
