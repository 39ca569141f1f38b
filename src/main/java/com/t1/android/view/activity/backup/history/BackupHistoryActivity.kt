/*
 * Shows a list of past backups. prepareViews injects dependencies, and onRestoreState sets the
 * title and attaches the adapter. The presenter then pushes entries through showItems, which hands
 * them to the adapter. The recycler view and adapter are both created lazily on first access.
 */
package com.t1.android.view.activity.backup.history

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import app.backuphistory.BackupHistoryAdapter
import sa.we.BackupHistoryView
import sa.we.BackupView
import sa.miratra.createLazy
import sa.fi.BackupHistoryItem
import app.activity.BaseActivity

class BackupHistoryActivity : BaseActivity<BackupView>(), BackupHistoryView {

    private val recyclerView by createLazy { findViewById<RecyclerView>(R.id.rvBackupsHistory) }
    private val adapter by createLazy { BackupHistoryAdapter() }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        setTitle(R.string.backup_history_title)
        recyclerView.adapter = adapter
    }

    override fun showItems(items: List<BackupHistoryItem>) {
        adapter.setItems(items)
    }

    override fun getLayoutId(): Int = R.layout.activity_backup_history
}
