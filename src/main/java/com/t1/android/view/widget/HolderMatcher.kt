/*
 * Matches a holder that is the target or wraps it, by reference identity, not equals.
 */
package com.t1.android.view.widget

import core.entity.GroupViewItemHolder

internal class HolderMatcher(private val target: Any) : (GroupViewItemHolder) -> Boolean {
    override fun invoke(holder: GroupViewItemHolder): Boolean {
        return holder === target || holder.item === target
    }
}
