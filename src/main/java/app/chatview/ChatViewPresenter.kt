package app.chatview

import app.activity.BasePresenter

/**
 * Presenter of a chat view screen; ScreenFactory provides it.
 */
interface ChatViewPresenter : BasePresenter
