package app.backuplog

/**
 * The restore log presenter is written whole in sa.ze.
 */
typealias BackupLogPresenterImpl = sa.ze.BackupLogPresenter
