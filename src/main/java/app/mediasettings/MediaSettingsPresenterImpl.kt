package app.mediasettings

/**
 * The message and media settings presenter is written whole in sa.ah.
 */
typealias MediaSettingsPresenterImpl = sa.ah.MediaSettingsPresenter
