package app.backupsettings

/**
 * The backup settings screen's presenter (parts, periods, password of a new backup) is written in
 * sa.af under its own names.
 */
typealias BackupSettingsPresenter = sa.af.BackupSettingsView

typealias BackupSettingsPresenterImpl = sa.af.BackupPresenter
