/*
 * Wakes the app's data hub when invoked, as PushWorker's callback.
 */
package com.t1.android.worker

import com.t1.android.App

object PushAction : () -> Unit {
    override fun invoke() = run { App.getDataHub().wakeUp() }
}
