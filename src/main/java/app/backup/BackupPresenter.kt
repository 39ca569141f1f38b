package app.backup

/**
 * The backup restore screen's presenter (check the chosen file, queue the restore) is written in
 * sa.xe under its own names.
 */
typealias BackupPresenter = sa.xe.BackupService

typealias BackupPresenterImpl = sa.xe.BackupPresenter
