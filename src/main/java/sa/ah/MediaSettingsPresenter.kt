/*
 * Reads and writes the link preview, message storage time and message font size through the
 * injected PreferenceStore. When the view is ready, it pushes the three stored values to it. The
 * setters only save values and never push them back to the view.
 */
package sa.ah

import com.t1.android.model.BaseModel
import javax.inject.Inject
import app.activity.BasePresenter2
import common.settings.PreferenceStore

open class MediaSettingsPresenter : BasePresenter2<BaseModel, MediaSettingsActions>(), MediaSettingsView {

    /**
     * Filled by injectDependencies through appComponent; reading it before then throws because it
     * is lateinit.
     */
    @Inject
    internal lateinit var settingsManager: PreferenceStore

    override fun setTime(time: Int) {
        settingsManager.setMessageStorageTime(time)
    }

    override fun setPreview(preview: Boolean) {
        settingsManager.setLinkPreview(preview)
    }

    override fun setSize(size: Int) {
        settingsManager.setMessageFontSizeValue(size)
    }

    override fun getSize() = settingsManager.messageFontSize

    override fun onViewReady() {
        super.onViewReady()

        view.setPreview(settingsManager.isLinkPreview)
        view.setTime(settingsManager.getMessageStorageTimeValue())
        view.setSize(getSize())
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
