package com.t1.android.view.activity.files

/**
 * The file and folder chooser presenter ScreenFactory provides: ChooserPresenter is the complete implementation.
 */
typealias ChooserPresenterImpl = ChooserPresenter
