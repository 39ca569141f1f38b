/*
 * Wraps the recipient registry and workspace services behind calls that return mapped contact
 * lists, and forwards adding or removing recipients to the profile's batch operations. Each fetch
 * or search method builds a request argument, waits on the call with wait_result_data, and maps
 * the data through PersonMapper. Any exception is logged and turned into an empty list, so callers
 * cannot tell a failure apart from an empty result. Adding and removing report back later through
 * a BatchCallback that routes success and error to the caller's lambdas.
 */
package sa.zc

import com.app.core.generated.GetPersonsRequestArg
import com.app.core.generated.IRecipientRegistryAPI
import com.app.core.generated.SearchDepartmentsRequestArg
import com.app.core.generated.SearchPersonsRequestArg
import com.app.core.generated.VectorString
import com.app.core.generated.WorkspacesManager
import com.t1.android.utils.log.LLog
import sa.ad.ContactDepartment
import sa.ad.ContactPerson
import sa.ad.ContactWorkspace
import sa.bd.PersonMapper
import sa.qc.Profile

class RecipientRepository(
    private val recipientRegistryAPI: IRecipientRegistryAPI,
    private val workspacesManager: WorkspacesManager,
    private val profile: Profile
) {

    /**
     * Adapts Profile.BatchCallback to two lambdas: onError hands the message to failAction, and
     * onSuccess runs successAction.
     */
    class AddRecipientsCallback(
        private val successAction: () -> Unit,
        private val failAction: (String) -> Unit
    ) :
        Profile.BatchCallback {
        override fun onError(msg: String) {
            failAction(msg)
        }

        override fun onSuccess() {
            successAction()
        }
    }

    /**
     * Same forwarding as AddRecipientsCallback, used with deletePeers.
     */
    class RemoveRecipientsCallback(
        private val successAction: () -> Unit,
        private val failAction: (String) -> Unit
    ) :
        Profile.BatchCallback {
        override fun onError(msg: String) {
            failAction(msg)
        }

        override fun onSuccess() {
            successAction()
        }
    }

    /**
     * Returns at once; the outcome of creating private hubs for these remote ids arrives only
     * through the callback.
     */
    fun addRecipients(
        remoteIds: List<String>,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        profile.createPrivateHubs(
            remoteIds,
            AddRecipientsCallback(onSuccess, onFail)
        )
    }

    /**
     * Like addRecipients, but deletes the peers; the result comes through
     * RemoveRecipientsCallback.
     */
    fun removeRecipients(
        remoteIds: List<String>,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        profile.deletePeers(
            remoteIds,
            RemoveRecipientsCallback(onSuccess, onFail)
        )
    }

    /**
     * Requests one page of at most 20 persons, filtered by the given department uuids and
     * workspace ids. A null uuid leaves uuidFrom unset rather than setting it empty.
     */
    fun fetchPersons(
        departments: List<String>,
        workspaces: List<String>,
        uuid: String? = null
    ): List<ContactPerson> {
        return try {
            val callArg = GetPersonsRequestArg().apply {
                setLimit(20)
                uuid?.let { setUuidFrom(it) }
                val depUuids = VectorString()
                depUuids.addAll(departments)
                setDepartmentUuids(depUuids)

                val wsIds = VectorString()
                wsIds.addAll(workspaces)
                setWorkspaceIds(wsIds)
            }
            val result = recipientRegistryAPI.get_persons(callArg).wait_result_data()
            // Every person on the page is mapped with the same result.getNext() value.
            val persons = result.persons
                .map {
                    PersonMapper.mapPagedPerson(
                        it, profile, result.getNext()
                    )
                }
            persons
        } catch (e: Exception) {
            LLog.e(e)
            emptyList()
        }
    }

    /**
     * Lists workspaces from workspacesManager; returns an empty list on any exception.
     */
    fun listWorkspaces(): List<ContactWorkspace> {
        return try {
            val result = workspacesManager.get_workspaces().wait_result_data()
            PersonMapper.mapWorkspaces(result)
        } catch (e: Exception) {
            LLog.e(e)
            emptyList()
        }
    }

    /**
     * Searches departments by the query text; returns an empty list on any exception.
     */
    fun searchDepartments(query: String): List<ContactDepartment> {
        return try {
            val callArg = SearchDepartmentsRequestArg().apply {
                setText(query)
            }
            val result = recipientRegistryAPI.search_departments(callArg).wait_result_data()
            PersonMapper.mapDepartments(result)
        } catch (e: Exception) {
            LLog.e(e)
            emptyList()
        }
    }

    /**
     * A null query leaves the text unset, so the search is limited only by departments, workspaces
     * and the limit of 20.
     */
    fun searchPersons(
        query: String?,
        departments: List<String>,
        workspaces: List<String>
    ): List<ContactPerson> {
        return try {
            val callArg = SearchPersonsRequestArg().apply {
                query?.let { setText(it) }

                setLimit(20)

                val depUuids = VectorString()
                depUuids.addAll(departments)
                setDepartmentUuids(depUuids)

                val wsIds = VectorString()
                wsIds.addAll(workspaces)
                setWorkspaceIds(wsIds)
            }
            val result = recipientRegistryAPI.search_persons(callArg).wait_result_data()
            // Unlike fetchPersons, results are mapped with mapPerson and carry no next value.
            result.map {
                PersonMapper.mapPerson(it, profile)
            }
        } catch (e: Exception) {
            LLog.e(e)
            emptyList()
        }
    }
}
