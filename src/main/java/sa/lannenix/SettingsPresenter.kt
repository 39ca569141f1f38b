/*
 * Drives the settings screen from help content. When the view is ready it preloads the help assets
 * and refreshes the view once they are loaded. loadSettings first checks for content updates, then
 * does that same preload and refresh. applySettings records through runOnBackground that training
 * was shown.
 */
package sa.lannenix

import com.t1.android.model.BaseModel
import javax.inject.Inject
import sa.miratra.runOnBackground
import sa.cytetor.HelpContent
import app.activity.BasePresenter2
import sa.mellevan.markTrainingShown
import common.settings.PreferenceStore

class SettingsPresenter : BasePresenter2<BaseModel, SettingsView>(), SettingsActions {

    @Inject
    lateinit var settingsManager: PreferenceStore

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    fun loadSettingsData() {
        HelpContent.preloadAssetsAsync {
            view.refreshSettings()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        loadSettingsData()
    }

    override fun loadSettings() {
        HelpContent.checkForUpdatesAsync {
            loadSettingsData()
        }
    }

    override fun applySettings() {
        runOnBackground {
            markTrainingShown(settingsManager)
        }
    }
}
