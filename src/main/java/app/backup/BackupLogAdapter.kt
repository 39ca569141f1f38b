/*
 * Shows backup log records in a recycler list. Every row uses the same layout whatever its view
 * type, and each row gets its own BackupLogViewHolder. Binding runs the base adapter's binding
 * first, then fills the row from the record at that position.
 */
package app.backup

import android.view.View
import com.app.core.generated.BackupLogRecord
import com.silarc.android.R
import sa.rh.AbstractRecyclerAdapter
import sa.rh.AbstractRecyclerAdapter.AbstractViewHolder
import sa.rh.AbstractRecyclerAdapter.OnItemClickListener

class BackupLogAdapter(
    pItemClickListener: OnItemClickListener<BackupLogRecord>
) : AbstractRecyclerAdapter<BackupLogRecord, BackupLogViewHolder>(pItemClickListener) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.restore_logs_item
    }

    override fun createViewHolder(view: View, viewType: Int): AbstractViewHolder<BackupLogRecord> {
        return BackupLogViewHolder(view)
    }

    override fun onBindViewHolder(holder: BackupLogViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bindRecord(getItem(position))
    }
}
