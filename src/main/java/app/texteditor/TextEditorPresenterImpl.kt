package app.texteditor

import sa.lorrarix.TextEditorPresenter

/**
 * The text editor presenter ScreenFactory provides: TextEditorPresenter is the complete implementation.
 */
typealias TextEditorPresenterImpl = TextEditorPresenter
