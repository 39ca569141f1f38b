package com.t1.android.view.activity.settings.braronix

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import com.silarc.android.R
import com.t1.android.view.widget.AppRecyclerView
import sa.braronix.UnusedItemAdapter
import sa.fh.InactiveRecipientsActions
import sa.fh.InactiveRecipientsView
import sa.fk.ChatListItem
import androidx.core.view.MenuProvider
import app.text.DialogHelper
import sa.pk.DatePickerFragment
import app.activity.BaseActivity
import sa.beldelix.ViewUtils
import sa.miratra.createLazy

class BraroNixActivity : BaseActivity<InactiveRecipientsActions>(), InactiveRecipientsView {

    private val chatsView by createLazy { findViewById<AppRecyclerView>(R.id.rvBraroNix) }
    private val deleteButton by createLazy { findViewById<AppCompatButton>(R.id.btnDeleteSelected) }
    private val emptyView by createLazy { findViewById<TextView>(R.id.tvEmpty) }

    private val adapter by createLazy {
        // The delete button stays blocked whenever the selection is empty.
        UnusedItemAdapter { chats ->
            ViewUtils.setBlocked(deleteButton, chats.isEmpty())
        }
    }

    override val layoutId: Int = R.layout.activity_unused_chats

    override fun prepareViews() = appComponent.inject(this)

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        setTitle(R.string.data_settings_unused_chats)
        chatsView.adapter = adapter
        // Starts blocked because nothing is selected before the adapter's first callback.
        ViewUtils.setBlocked(deleteButton, true)
        deleteButton.setOnClickListener { confirmDelete() }
        // The date picker opens every time state is restored. The chosen date goes to the
        // presenter through setDuration.
        showDatePicker()

        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.unused_chats, menu)
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    android.R.id.home -> onBackPressedDispatcher.onBackPressed()
                    R.id.action_select_date -> showDatePicker()
                    else -> return false
                }

                return true
            }
        })
    }

    override fun showRecipients(items: List<ChatListItem>) {
        adapter.replaceItems(items)
        // The empty view shows only when the list has no items.
        emptyView.isVisible = items.isEmpty()
    }

    private fun confirmDelete() {
        // Lists the selected chat titles joined by ", " in the confirmation message.
        val titles = adapter.selectedTitles.joinToString(", ")
        val message = getString(R.string.delete_hub_title_s, titles)

        DialogHelper.showMessageDialog(this, message) {
            // IDs are read when the user confirms, not when the dialog opened. Removal happens
            // only through this confirmation.
            requirePresenter().removeRecipients(adapter.selectedIds)
        }
    }

    private fun showDatePicker() {
        DatePickerFragment()
            .setOnDateSelected { date -> requirePresenter().getChatsOlderThen(System.currentTimeMillis() - date.time) }
            .show(supportFragmentManager, "TAG_SELECT_DATE")
    }
}
