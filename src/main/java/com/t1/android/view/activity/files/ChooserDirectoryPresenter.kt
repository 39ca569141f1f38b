package com.t1.android.view.activity.files

/**
 * The chooser screen's presenter as the screen and the component name it: the chooser operations
 * of ChooserView.
 */
interface ChooserDirectoryPresenter : ChooserView
