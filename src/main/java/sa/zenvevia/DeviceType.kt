package sa.zenvevia

/**
 * The device filter of the cloud backups tab is the presenter's device type selection.
 */
typealias DeviceType = BackupListPresenter.DeviceTypeSelection
