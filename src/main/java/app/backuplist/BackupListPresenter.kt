package app.backuplist

/**
 * The backups screen's presenter lives beside its view contract in sa.zenvevia.
 */
typealias BackupListPresenter = sa.zenvevia.BackupListPresenter

typealias BackupListPresenterImpl = sa.zenvevia.BackupListPresenter
