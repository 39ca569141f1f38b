package app.messageinfo

import sa.sybevik.MessageInfoPresenter

/**
 * The message-information presenter ScreenFactory provides: MessageInfoPresenter is the complete implementation.
 */
typealias MessageInfoPresenterImpl = MessageInfoPresenter
