/*
 * Labels a CalendarInfo with its name, as a plain CharSequence function.
 */
package com.t1.android.view.activity.videoconferences

import sa.sc.CalendarInfo

object ItemLabelTransform : ((CalendarInfo) -> CharSequence) {
    override fun invoke(transformed: CalendarInfo): CharSequence = transformed.getName()
}
