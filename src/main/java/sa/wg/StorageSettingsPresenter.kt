/*
 * Actions a storage settings screen calls on its presenter: one setter per option plus a refresh
 * that redraws the screen.
 */
package sa.wg

import app.activity.BasePresenter

interface StorageSettingsPresenter : BasePresenter {
    fun setPeriod(period: Int)
    fun setRestrictStatusLookAfter(enable: Boolean)
    fun setLargeFilesEnabled(enable: Boolean)
    fun setCleanupEnabled(enable: Boolean)
    fun refresh()
    fun setScheduleEnabled(enable: Boolean)
}
