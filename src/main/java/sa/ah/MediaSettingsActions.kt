/*
 * Display calls for the link preview, storage time and font size settings.
 */
package sa.ah

import app.activity.PresenterView

interface MediaSettingsActions : PresenterView {

    fun setPreview(preview: Boolean)

    fun setTime(time: Int)

    fun setSize(size: Int)
}
