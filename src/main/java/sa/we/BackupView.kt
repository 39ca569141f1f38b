/*
 * Presenter type for backup history, adding no members to BasePresenter.
 */
package sa.we

import app.activity.BasePresenter

interface BackupView : BasePresenter
