package app.textviewer

import sa.gartelix.TextViewerPresenter

/**
 * The text viewer presenter ScreenFactory provides: TextViewerPresenter is the complete implementation.
 */
typealias TextViewerPresenterImpl = TextViewerPresenter
