/*
 * Orders VideoconferenceItem values by startTime, latest first, by swapping the arguments to
 * compareValues.
 */
package com.t1.android.view.activity.videoconferences

import sa.mk.VideoconferenceItem

class ValueDescendingComparator<T> : Comparator<Any?> {

    override fun compare(v1: Any?, v2: Any?): Int {
        return compareValues((v2 as VideoconferenceItem).startTime, (v1 as VideoconferenceItem).startTime)
    }
}
