/*
 * Presenter that fulfils SecretSink by handing each stored secret string to
 * enqueueUpdateCloudSecret; its dependencies come from appComponent injection.
 */
package sa.bh

import com.t1.android.model.BaseModel
import sa.fl.enqueueUpdateCloudSecret
import app.activity.BasePresenter2
import app.activity.PresenterView

/**
 * Secret presenter for managing secrets
 */
class SecretPresenter : BasePresenter2<BaseModel, PresenterView>(), SecretSink {

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun storeSecret(userSecret: String) {
        enqueueUpdateCloudSecret(userSecret)
    }
}
