/*
 * A deferred action that, when invoked, passes the editable's current text to the activity's
 * search filter as its query.
 */
package com.t1.android.view.activity.hubs.create

import android.text.Editable
import kotlin.jvm.internal.Lambda

internal class NameUpdater(private val activity: AddGroupActivity, private val editable: Editable?) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        updateName()
    }

    private fun updateName() {
        activity.searchFilter.applyQuery(editable.toString())
    }
}
