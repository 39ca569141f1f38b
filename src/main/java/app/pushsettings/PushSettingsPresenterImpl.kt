package app.pushsettings

/**
 * The extra (push) settings presenter is written whole in sa.xg.
 */
typealias PushSettingsPresenterImpl = sa.xg.PushSettingsPresenter
