/*
 * View contract for the storage settings screen: one setter per stored option, a formatted storage
 * size and a call that reveals the content.
 */
package sa.wg

import app.activity.PresenterView

interface StorageSettingsView : PresenterView {
    fun showStorageSize(size: String)
    fun setPeriod(period: Int)
    fun setRestrictStatusLookAfter(enable: Boolean)
    fun setCleanupEnabled(enable: Boolean)
    fun setScheduleEnabled(enable: Boolean)
    fun setCategoryEnabled(categoryEnabled: Boolean, enable: Boolean)
    fun showContent()
}
