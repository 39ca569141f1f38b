/*
 * Declares the contact directory operations: local filtering, callback-based search, adding and
 * removing a contact by uuid, setting department and workspace lists, refreshing, and looking up a
 * contact.
 */
package com.t1.android.view.activity.contacts.contactdirectory

import app.activity.BasePresenter
import sa.quabetor.ListItem
import sa.ad.ContactPerson

interface ContactDirectoryView : BasePresenter {
    fun filterContacts(query: String?)

    fun searchContacts(query: String?, listener: (List<ListItem>) -> Unit)

    /**
     * Both callbacks default to no-ops, so callers may pass neither; removeContact requires both.
     */
    fun addContacts(uuid: String, onSuccess: () -> Unit = { }, onFailed: () -> Unit = { })

    fun removeContact(uuid: String, onSuccess: () -> Unit, onFailed: () -> Unit)

    fun setDepartments(departments: List<String> = emptyList())

    fun setWorkspaces(workspaces: List<String>)

    fun refresh()

    fun getContact(uuid: String): ContactPerson
}
