/*
 * Presenter contract for changing and reading the media settings.
 */
package sa.ah

import app.activity.BasePresenter

interface MediaSettingsView : BasePresenter {

    fun setPreview(preview: Boolean)

    fun setTime(time: Int)

    fun setSize(size: Int)

    fun getSize(): Int
}
