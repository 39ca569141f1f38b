/*
 * Displays backup log records in a vertical list. onRestoreState builds the RecyclerView and its
 * adapter, then asks the presenter to load error logs. The presenter delivers the records through
 * showLogRecords, which replaces the list's contents.
 */
package com.t1.android.view.activity.backup.restore

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.BackupLogAdapter
import app.activity.BaseActivity
import sa.rh.AbstractRecyclerAdapter
import sa.ze.BackupLogContract
import sa.ze.BackupLogView
import com.app.core.generated.BackupLogRecord
import com.silarc.android.R

class RestoreLogsActivity : BaseActivity<BackupLogContract>(), BackupLogView,
    AbstractRecyclerAdapter.OnItemClickListener<BackupLogRecord> {

    override fun getLayoutId(): Int = R.layout.activity_restore_logs

    lateinit var recyclerView: RecyclerView
    private lateinit var restoreAdapter: BackupLogAdapter

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        title = getString(R.string.backup_restore_logs_title)

        recyclerView = findViewById(R.id.restoreLogsRecycler)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        restoreAdapter = BackupLogAdapter(this)
        recyclerView.adapter = restoreAdapter

        // The load is requested only after restoreAdapter is assigned, because showLogRecords uses
        // that lateinit field and would throw if it were still unset.
        requirePresenter().loadErrorLogs()
    }

    override fun showLogRecords(items: List<BackupLogRecord>) {
        // Clearing before adding makes a repeated delivery replace the list instead of appending
        // to it.
        restoreAdapter.clearItems()
        restoreAdapter.addItems(items)
    }

    /**
     * Clicks on a record do nothing.
     */
    override fun onItemClicked(item: BackupLogRecord) {}
}
