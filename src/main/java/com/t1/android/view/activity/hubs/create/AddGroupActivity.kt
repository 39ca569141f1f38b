/*
 * The presenter holds the stage, picked contacts, name, description and avatar, and onRestoreState
 * refills the views from it. showStage writes the stage, swaps the two containers and refreshes
 * the toolbar. Done either advances to the details or creates the group. Selection changes arrive
 * from the list (setSelected) and from the strip (onHolderAction), and both update the strip or
 * list, the presenter and the Done state. showMessage turns Done back on after creation reports
 * back.
 */
package com.t1.android.view.activity.hubs.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.silarc.android.R
import com.t1.android.view.widget.GroupView
import app.activity.Navigator
import app.contactlist.ContactListAdapter
import sa.garranor.MediaUtils
import sa.groups.AddGroupScreen
import core.entity.GroupViewItemHolder
import sa.lanbetec.Contact
import sa.lanbetec.HubConversation
import sa.miratra.createLazy
import sa.prirenia.SelectableContactAdapter
import sa.zalrefen.HolderActionListener
import sa.zentarel.FilterContactActivity
import sa.zentarel.FilterContactPresenter

/**
 * Creates a group in two stages: the members are picked from the contacts, then the group gets
 * its name, description and avatar. Extras of the intent that started the screen (a share) are
 * forwarded to the new group.
 */
open class AddGroupActivity : FilterContactActivity<AddGroupPresenter>(), AddGroupScreen, HolderActionListener {

    /**
     * The stages in the order shown. Back moves from GROUP_INFO to SELECT_CONTACTS.
     */
    enum class Stage { SELECT_CONTACTS, GROUP_INFO }

    override fun getLayoutId(): Int = R.layout.activity_add_group

    private val groupView by createLazy { findViewById<GroupView>(R.id.group) }
    private val contactsContainer by createLazy { findViewById<View>(R.id.contacts_container) }
    private val infoContainer by createLazy { findViewById<View>(R.id.hub_name) }
    private val nameField by createLazy { findViewById<EditText>(R.id.edit_name) }
    private val descriptionField by createLazy { findViewById<EditText>(R.id.description) }
    private val avatarView by createLazy { findViewById<ImageView>(R.id.avatar) }
    private val searchField by createLazy { findViewById<EditText>(R.id.search) }
    /**
     * Null until the menu is created. doneEnabled keeps the wanted state so onCreateOptionsMenu
     * can apply it when the menu arrives after showStage.
     */
    private var doneItem: MenuItem? = null
    private var doneEnabled = false

    /**
     * The presenter as the name filter of the contact list.
     */
    val searchFilter: FilterContactPresenter
        get() = requirePresenter()

    override fun prepareViews() {
        appComponent.inject(this)
    }

    /**
     * The adapter reports each tick or untick to setSelected.
     */
    override fun createAdapter(): ContactListAdapter = SelectableContactAdapter(::setSelected)

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // With this activity as listener, chips removed from the strip reach onHolderAction.
        groupView.setOnGroupRemoveListener(this)
        // A restored selection is put back on the strip.
        for (contact in requirePresenter().contacts) {
            groupView.addContact(contact)
        }
        searchField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every change to the search text, with the current Editable.
                NameUpdater(this@AddGroupActivity, s).invoke()
            }
        })
        avatarView?.setOnClickListener {
            // The picked image comes back in onActivityResult under REQUEST_PICK_AVATAR.
            MediaUtils.startPickImage(this, REQUEST_PICK_AVATAR)
        }
        // Avatar, name and description are restored from the presenter, so they survive
        // recreation.
        requirePresenter().avatar?.let { avatarView?.setImageURI(it) }
        nameField?.setText(requirePresenter().name)
        descriptionField?.setText(requirePresenter().description)
        // Tied to this activity's lifecycle and always enabled, so back is always handled here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // From the group details the back key returns to the member list.
                if (requirePresenter().stage == Stage.GROUP_INFO) {
                    showStage(Stage.SELECT_CONTACTS)
                } else {
                    finish()
                }
            }
        })
        // Runs last, so the containers and toolbar match the restored stage.
        showStage(requirePresenter().stage)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.done, menu)
        doneItem = menu.findItem(R.id.action_done)
        // Applies whatever state setDoneEnabled asked for before the menu existed.
        doneItem?.isEnabled = doneEnabled
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            onDoneClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setDoneEnabled(enabled: Boolean) {
        doneEnabled = enabled
        doneItem?.isEnabled = enabled
    }

    /**
     * The title and the Done button follow the stage and the number of picked contacts.
     */
    open fun refreshToolbar() {
        when (requirePresenter().stage) {
            Stage.SELECT_CONTACTS -> {
                // Example: with no contacts picked Done is off, and with one it is on.
                setDoneEnabled(requirePresenter().contacts.isNotEmpty())
                setTitle(R.string.select_contacts)
            }
            Stage.GROUP_INFO -> {
                setDoneEnabled(true)
                setTitle(R.string.enter_hub_name)
            }
        }
    }

    /**
     * From the member list Done moves on to the group details; there it creates the group.
     */
    open fun onDoneClicked() {
        val presenter = requirePresenter()
        when (presenter.stage) {
            Stage.SELECT_CONTACTS -> showStage(Stage.GROUP_INFO)
            Stage.GROUP_INFO -> {
                // Example: "  Team " becomes "Team". Only spaces become empty, which shows the
                // error and stays on this stage.
                val name = nameField?.text?.toString()?.trim().orEmpty()
                if (name.isEmpty()) {
                    nameField?.error = getString(R.string.enter_hub_name)
                    return
                }
                // Name and description are written to the presenter just before createGroup.
                presenter.name = name
                presenter.description = descriptionField?.text?.toString()?.trim().orEmpty()
                // Done stays off while the group is created. showMessage turns it back on.
                setDoneEnabled(false)
                presenter.createGroup()
            }
        }
    }

    private fun showStage(stage: Stage) {
        // Stored in the presenter, so the back handler and refreshToolbar read the same stage.
        requirePresenter().stage = stage
        val selecting = stage == Stage.SELECT_CONTACTS
        contactsContainer?.visibility = if (selecting) View.VISIBLE else View.GONE
        infoContainer?.visibility = if (selecting) View.GONE else View.VISIBLE
        refreshToolbar()
    }

    /**
     * Keeps the strip and the presenter's selection in step.
     */
    fun setSelected(contact: Contact, selected: Boolean) {
        if (selected) {
            groupView.addContact(contact)
            requirePresenter().addContact(contact)
        } else {
            groupView.removeItem(contact)
            requirePresenter().removeContact(contact)
        }
        refreshToolbar()
    }

    /**
     * A chip removed from the strip is unticked in the list too.
     */
    override fun onHolderAction(item: GroupViewItemHolder) {
        // Strip items hold Contacts, as added by setSelected and onRestoreState.
        val contact = item.item as Contact
        requirePresenter().removeContact(contact)
        (adapter as SelectableContactAdapter).removeContact(contact)
        refreshToolbar()
    }

    override fun onChatClicked(chat: HubConversation) {
        Navigator.startMessagingForChat(this, chat)
        // The chat screen is started first, then this screen closes with RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onChatLongClicked(chat: HubConversation) {
        // Content shared into the app while the group was made goes to the new group.
        if (intent.extras?.isEmpty == false) {
            requirePresenter().forwardToChat(chat, intent)
        }
    }

    override fun showMessage(text: String?) {
        // Done comes back on even for an empty text. The toast is shown only for a non-empty text.
        setDoneEnabled(true)
        if (!text.isNullOrEmpty()) Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled picks and results without data leave the avatar
        // unchanged.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                requirePresenter().avatar = it
                avatarView?.setImageURI(it)
            }
        }
    }

    companion object {
        /**
         * The request code passed to startPickImage and checked in onActivityResult.
         */
        const val REQUEST_PICK_AVATAR = 10002
    }
}
