/*
 * onRestoreState builds the list with scroll paging, the department dialog button, the initial
 * search from the extra, and the search field. Typed text reaches the presenter through
 * ContactTaskScheduler, which is cancelled in onDestroy. The presenter answers through showItems,
 * showWorkspaceList, showDepartmentCount, showContactAdded and showError. Workspace chips are read
 * back on every tick and sent as one list to setWorkspaces.
 */
package com.t1.android.view.activity.contacts.contactdirectory

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.contactlist.PersonListAdapter
import app.dialogs.ContactCardDialog
import app.dialogs.DepartmentDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.silarc.android.R
import sa.ad.ContactWorkspace
import sa.hf.ContactDirectoryView as DirectoryScreen
import sa.miratra.createLazy
import sa.scheduler.ContactTaskScheduler
import sa.solrilin.ContactItem
import shared.core.Toaster

/**
 * The corporate directory: persons found by name (SEARCH_CONTACT_QUERY starts the search), narrowed
 * by departments and workspaces, added to or removed from the contacts. The list pages on as it is
 * scrolled to its end.
 */
class ContactDirectoryActivity : BaseActivity<ContactDirectoryView>(), DirectoryScreen {

    override fun getLayoutId(): Int = R.layout.activity_contact_directory

    private val recyclerView by createLazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val searchField by createLazy { findViewById<EditText>(R.id.search) }
    private val workspaceChips by createLazy { findViewById<ChipGroup>(R.id.chipGroup) }
    private val departmentButton by createLazy { findViewById<Button>(R.id.filter) }
    private val message by createLazy { findViewById<TextView>(R.id.message) }
    /**
     * Runs the filter calls triggered by typing. It is cancelled in onDestroy.
     */
    private val taskScheduler by createLazy { ContactTaskScheduler(this) }

    /**
     * Row taps open the contact card, and the add action calls addPerson.
     */
    private val adapter = PersonListAdapter(::openCard, ::addPerson)

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.wb_contact_directory)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only downward scrolls count. Example: with 20 rows, refresh runs when the last
            // visible position reaches 19, and again on each further downward scroll event while
            // that row shows.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row shows.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    requirePresenter().refresh()
                }
            }
        })
        departmentButton.setOnClickListener {
            DepartmentDialog.create().show(supportFragmentManager, TAG_DEPARTMENTS)
        }
        // An empty query extra is ignored. The text is set before the TextWatcher below is added,
        // so it filters once directly rather than also through the scheduler.
        getIntentExtra<String>(EXTRA_QUERY)?.takeIf { it.isNotEmpty() }?.let {
            searchField.setText(it)
            requirePresenter().filterContacts(it)
        }
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable gives a null query, which is passed to filterContacts as it is.
                val query = s?.toString()
                taskScheduler.schedule { requirePresenter().filterContacts(query) }
            }
        })
    }

    override fun showItems(items: List<ContactItem>) {
        adapter.setItems(items)
        // The message view appears only for an empty list.
        message.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * One chip per workspace; the ticked ones filter the list.
     */
    override fun showWorkspaceList(contactWorkspaces: List<ContactWorkspace>) {
        // Clearing first means each call replaces the chips rather than adding to them.
        workspaceChips.removeAllViews()
        for (workspace in contactWorkspaces) {
            val chip = Chip(this).apply {
                text = workspace.name
                // The uuid kept here is what applyWorkspaces reads back.
                tag = workspace.uuid
                isCheckable = true
                // Each tick or untick sends the whole ticked set, not just the changed chip.
                setOnCheckedChangeListener { _, _ -> applyWorkspaces() }
            }
            workspaceChips.addView(chip)
        }
        workspaceChips.visibility = if (contactWorkspaces.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun applyWorkspaces() {
        // Example: with chips A, B and C where A and C are ticked, the list is [uuid of A, uuid of
        // C]. With none ticked it is empty.
        val checked = (0 until workspaceChips.childCount)
            .map { workspaceChips.getChildAt(it) as Chip }
            .filter { it.isChecked }
            .map { it.tag as String }
        requirePresenter().setWorkspaces(checked)
    }

    override fun showError(text: Int) {
        Toaster.showToast(text)
    }

    override fun showDepartmentCount(size: Int) {
        // Zero shows the "all departments" text. Example: 3 gives the selected-count text with 3.
        departmentButton.text = if (size == 0) getString(R.string.departments_all) else getString(R.string.departments_selected, size)
    }

    override fun showContactAdded(uuid: String?, added: Boolean) {
        // A null uuid changes nothing in the list.
        uuid?.let { adapter.setPersonAdded(it, added) }
    }

    private fun openCard(uuid: String) {
        ContactCardDialog.create(uuid).show(supportFragmentManager, TAG_CARD)
    }

    private fun addPerson(uuid: String) {
        requirePresenter().addContacts(uuid)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any filter call still waiting in the scheduler.
        taskScheduler.cancel()
    }

    companion object {
        private const val EXTRA_QUERY = "SEARCH_CONTACT_QUERY"
        private const val TAG_DEPARTMENTS = "TAG_DEPARTMENTS"
        private const val TAG_CARD = "TAG_CONTACT_CARD"
    }
}
