/*
 * New-message screen that lists contacts, where tapping a contact opens it, and offers group chat
 * and videoconference entries. FilterContactActivity's own restore step runs before this one wires
 * the buttons. Dependencies are injected in prepareViews.
 */
package com.t1.android.view.activity.contacts.newmessage

import android.os.Bundle
import android.view.View
import com.silarc.android.R
import app.contactlist.ContactListAdapter
import app.activity.Navigator
import sa.zentarel.FilterContactActivity
import sa.solrilin.ContactsPresenter
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils

class NewMessageActivity : FilterContactActivity<ContactsPresenter>() {
    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_new_message

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        setTitle(R.string.new_message)
        // The same variable is reused for three views. The floating button and the group-chat text
        // both start a group chat.
        var view = findViewById<View>(R.id.fabCreateGroupChat)
        view.setOnClickListener {
            startGroupChat()
        }
        view = findViewById(R.id.tvChatGroup)
        view.setOnClickListener { startGroupChat() }
        view = findViewById(R.id.tvVideoconference)
        // isPro is true only when both logging and core are disabled. Otherwise the entry is
        // hidden, though its click listener is still set.
        val isPro = !AppConfig.isLoggingEnabled && !AppConfig.isCoreEnabled
        view.visibility = if (isPro) View.VISIBLE else View.GONE
        view.setOnClickListener { startVideoConference() }
    }

    override fun createAdapter(): ContactListAdapter {
        return ContactListAdapter({ contact -> ViewUtils.openContact(this, contact) })
    }

    fun startGroupChat() {
        Navigator.instance.startAddGroup(this, null)
    }

    fun startVideoConference() {
        Navigator.instance.startAddVideoconference(this)
    }
}
