/*
 * Forwards a CheckBoxDialog selection and its id to the activity's presenter, then notifies the
 * activity, in that order.
 */
package com.t1.android.view.activity.videoconferences

import app.dialogs.CheckBoxDialog

class VideoconferencesSelectionListener(
        private val activity: VideoconferencesActivity) : CheckBoxDialog.OnSelectionListener {

    override fun onSelected(value: List<Int>, id: String) {
        activity.presenter.onSchedule(value, id)
        activity.onSelectionApplied()
    }
}
