/*
 * Ignores every (Boolean, Int) call; CheckboxTabLayout's default checkbox callback.
 */
package com.t1.android.view.widget

object NoOpCheckedChangeListener : ((Boolean, Int) -> Unit) {
    override fun invoke(v1: Boolean, v2: Int) {
        //NOOP
    }
}
