/*
 * Orders VideoconferenceItem values by startTime, earliest first; elements of another type throw
 * ClassCastException.
 */
package com.t1.android.view.activity.videoconferences

import sa.mk.VideoconferenceItem

class ValueAscendingComparator<T> : Comparator<Any?> {

    override fun compare(v1: Any?, v2: Any?): Int {
        return compareValues((v1 as VideoconferenceItem).startTime, (v2 as VideoconferenceItem).startTime)
    }
}
