/*
 * View callbacks for the videoconference form: contact count and whether saving is enabled.
 */
package app.videoconference

import app.activity.PresenterView

interface VideoconferenceView : PresenterView {
    fun updateContactCount(count: Int)

    fun setSaveEnabled(enabled: Boolean)
}
