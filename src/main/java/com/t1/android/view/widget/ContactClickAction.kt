/*
 * Reads the GroupViewItemHolder from a clicked chip's tag and starts a call to its Contact's
 * remoteId through Navigator.
 */
package com.t1.android.view.widget

import android.view.View
import sa.lanbetec.Contact
import core.entity.GroupViewItemHolder
import app.activity.Navigator

internal class ContactClickAction(private val view: View, private val group: GroupView) : () -> Unit {
    override fun invoke() {
        val holder = view.tag as GroupViewItemHolder
        Navigator.startCall(group.context, (holder.item as Contact).remoteId)
    }
}
