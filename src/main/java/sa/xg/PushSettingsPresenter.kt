/*
 * Drives the push settings screen. When the view is ready, it copies PreferenceStore values and
 * device capability checks into the view, and each setter writes one preference. Setting the push
 * type also updates the session's push type and refreshes the session before the view shows the
 * type. Both actions open system screens through BatteryOptimizationHelper: auto-start settings
 * for resetSettings and battery optimization settings for resetPushCache.
 */
package sa.xg

import com.t1.android.App
import com.t1.android.model.BaseModel
import sa.melvirex.PushManager
import common.settings.PreferenceStore
import app.activity.BasePresenter2
import sa.beldelix.AppConfig
import sa.beldelix.BuildVersion
import shared.core.BatteryOptimizationHelper
import javax.inject.Inject

open class PushSettingsPresenter
    : BasePresenter2<BaseModel, PushSettingsView>(),
    PushSettings {

    @Inject
    lateinit var settingManager: PreferenceStore

    open val isNotificationsEnabled: Boolean
        get() = settingManager.isDeclineIncomingGsm

    override fun setPushType(type: String) {
        settingManager.setPushType(type)
        // valueOf throws IllegalArgumentException if type is not a PushType constant name, and the
        // preference has already been saved by that point.
        App.getRootComponent().session.pushType = PushManager.PushType.valueOf(type)
        App.getRootComponent().session.refresh()
        view.showPushType(type)
    }

    override fun resetSettings() {
        BatteryOptimizationHelper.openAutoStartSettings()
    }

    override fun getCurrentPushMode(): String {
        return App.getRootComponent().session.currentType.name
    }

    override fun loadSettings() {
        // The badge box is checked only when badges are supported and core mode is off.
        view.setBadgeChecked(BuildVersion.isBadgeSupported() && !AppConfig.isCoreEnabled)
        view.setNotificationsChecked(isNotificationsEnabled)
        // Preview option visibility depends on whether auto-start settings exist. Badge option
        // visibility follows whether battery optimizations are ignored.
        view.showPreviewOption(BatteryOptimizationHelper.hasAutoStartSettings())
        view.setPreviewChecked(settingManager.isLookAfterPowerOptimization)
        view.showBadgeOption(BatteryOptimizationHelper.isIgnoringBatteryOptimizations())

        // When vibration is unsupported or core mode is on, the vibration box is left as it is.
        if (BuildVersion.isVibrationSupported() && !AppConfig.isCoreEnabled) {
            view.setVibrationChecked(settingManager.isLookAfterOverlay)
        }
        view.showPushType(settingManager.pushType)
    }

    override fun setNotificationsEnabled(enable: Boolean) {
        // Writes the same isDeclineIncomingGsm flag that isNotificationsEnabled reads back.
        settingManager.isDeclineIncomingGsm = enable
    }

    override fun setPreviewEnabled(enable: Boolean) {
        settingManager.setOverlayLookAfter(enable)
    }

    override fun setBadgeEnabled(enable: Boolean) {
        settingManager.setPowerOptimizationLookAfter(enable)
    }

    override fun resetPushCache() {
        BatteryOptimizationHelper.openBatteryOptimizationSettings()
    }

    override fun getPushType2(): String {
        return settingManager.pushType
    }

    override fun onViewReady() {
        super.onViewReady()
        loadSettings()
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

}
