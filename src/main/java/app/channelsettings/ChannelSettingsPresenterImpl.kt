package app.channelsettings

/**
 * The notification settings presenter is written whole in app.notifications.
 */
typealias ChannelSettingsPresenterImpl = app.notifications.ChannelSettingsPresenter
