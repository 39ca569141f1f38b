/*
 * View contract that receives the mapped backup history items to display.
 */
package sa.we

import sa.fi.BackupHistoryItem
import app.activity.PresenterView

interface BackupHistoryView : PresenterView {
    fun showItems(items: List<BackupHistoryItem>)
}
