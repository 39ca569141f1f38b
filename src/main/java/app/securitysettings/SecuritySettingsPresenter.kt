package app.securitysettings

import app.activity.BasePresenter2
import com.t1.android.model.SecuritySettingsModel
import common.settings.PreferenceStore
import javax.inject.Inject
import shared.core.SecureKeyManager

/**
 * Presenter of the security settings screen, with the settings and the key store it works on
 * (set by injection, see RecordSetter).
 */
abstract class SecuritySettingsPresenter : BasePresenter2<SecuritySettingsModel, LockScreenView>(), SecuritySettingsView {

    @Inject
    @JvmField
    var secureDataManager: SecureKeyManager? = null

    @Inject
    @JvmField
    var settingsManager: PreferenceStore? = null

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
