/*
 * Looks up the current profile's own person record through the recipient registry API and passes
 * its name parts to the view. loadPersons wraps profile.selfRemoteId in a one-element vector and
 * calls get_persons_by_ether_id. It then binds a slot whose uiHandle reads the result once the
 * future completes. profile is filled by injectDependencies, which must run before loadPersons or
 * either property getter is used.
 */
package app.person

import com.app.core.generated.GetPersonsByEtherIdRequestArg
import com.app.core.generated.IFuture
import com.app.core.generated.Person
import com.app.core.generated.VectorPersons
import com.t1.android.App
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import sa.wc.UiFutureSlot
import app.activity.BasePresenter2
import sa.qc.Profile
import sa.beldelix.CollectionUtils
import javax.inject.Inject

class PersonPresenter :
    BasePresenter2<BaseModel, PersonNameView>(), PersonContract {
    /**
     * Set by appComponent.inject; reading it before injection throws because it is lateinit.
     */
    @Inject lateinit var profile: Profile

    override fun loadPersons() {
        val stub = App.getConfig().coreApi.get_recipient_registry_api()
        val arg = GetPersonsByEtherIdRequestArg()
        arg.setEtherIds(
            CollectionUtils.toVectorString(
                listOf(
                    profile.selfRemoteId
                )
            )
        )
        val iface = stub.get_persons_by_ether_id(arg)
        iface.bind_on_complete_slot (object : UiFutureSlot<IFuture>() {
            override fun uiHandle() {
                try {
                    // A null or empty result leaves the view untouched.
                    if (!iface.get_result_data().isNullOrEmpty()) {
                        val persons: VectorPersons = iface.get_result_data()
                        // Only the first returned person is used, even if several match the id.
                        val person: Person = persons.first()
                        // The view is called only when all three name parts are non-null; a
                        // partial name shows nothing.
                        if ((person.getName() != null) && (person.getPatronymic() != null) && (person.getLastName() != null)) {
                            val firstName: String = person.getName()
                            val patronymic: String = person.getPatronymic()
                            val lastName: String = person.getLastName()
                            view.showPersonName(firstName, patronymic, lastName)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while reading the result is logged at debug level and the view
                    // is not updated.
                    LLog.d("Person not found. " + e.message)
                }
            }
        })
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }


    override val publicName2: String
        get() = profile.displayNameFromUserInfo

    override val userId2: String
        get() = profile.selfRemoteId
}
