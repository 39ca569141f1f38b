/*
 * Shared no-argument callback that does nothing when invoked.
 */
package com.t1.android.view.widget

internal object EmptyAction : () -> Unit {

    override fun invoke() {}
}
