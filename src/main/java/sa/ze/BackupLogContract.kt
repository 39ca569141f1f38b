/*
 * Presenter contract with one request: load backup error logs.
 */
package sa.ze

import app.activity.BasePresenter

interface BackupLogContract : BasePresenter {
    fun loadErrorLogs()
}
