package app.backuphistory

/**
 * The backup history presenter is written whole in sa.we.
 */
typealias BackupHistoryPresenterImpl = sa.we.BackupHistoryPresenter
