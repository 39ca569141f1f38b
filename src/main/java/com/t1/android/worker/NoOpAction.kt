/*
 * Callback that does nothing when invoked, passed where an action is expected.
 */
package com.t1.android.worker

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
