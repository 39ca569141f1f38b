/*
 * A two-argument function reference bound to an AddGroupActivity receiver; invoking it passes the
 * contact and selection flag on to that activity's setSelected.
 */
package com.t1.android.view.activity.hubs.create

import kotlin.jvm.internal.FunctionReference
import sa.lanbetec.Contact

internal class SetSelectedFunction(receiver: AddGroupActivity?) : FunctionReference(2, receiver, AddGroupActivity::class.java, "setSelected", "setSelected(Lcom/t1/android/logic/entity/Contact;Z)V", 0), Function2<Contact, Boolean, Any?> {
    override operator fun invoke(contact: Contact, selected: Boolean) {
        (receiver as AddGroupActivity).setSelected(contact, selected)
    }

}
