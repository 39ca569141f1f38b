/*
 * Drives the contacts screen by filtering, sorting and grouping peers from the peer cache on a
 * background thread, then posting the result to the view. The model's filter chain keeps at most
 * one filter per mode, so each filter call first drops the old filter of its mode and then
 * refreshes. Adding and deleting contacts go through the profile and report back by callback.
 */
package sa.galdato

import com.silarc.android.R
import com.t1.android.logic.entity.data.CustomFilter
import com.t1.android.logic.entity.data.matches
import com.t1.android.model.ContactsModel
import java.util.Collections
import javax.inject.Inject
import sa.selviro.ContactColor
import sa.solrilin.ContactItem
import sa.lanbetec.PeerItem
import shared.core.Toaster
import app.activity.BasePresenter2
import sa.qc.Profile
import sa.belvitro.PeerCache
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.miratra.runOnNetwork

class ContactsPresenterImpl : BasePresenter2<ContactsModel, ContactsView>(), ContactsPresenter {
    @Inject
    lateinit var profile: Profile

    @Inject
    lateinit var contactProvider: PeerCache
    /**
     * Snapshot of the peer cache taken by loadFilterOptions; while it is empty, allContacts reads
     * the cache directly.
     */
    private var filteredContacts: List<PeerItem> = ArrayList()
    private val visibleContacts: MutableList<PeerItem> =
        Collections.synchronizedList(ArrayList())

    public override fun injectDependencies() {
        appComponent.inject(this)
    }

    private val allContacts: List<PeerItem>
        get() = if (filteredContacts.isEmpty()) {
            contactProvider.getPeerMap().values.toMutableList()
        } else {
            filteredContacts
        }

    // Applies the filter chain, sorts the result and groups it under section headers.
    fun refresh() {
        runOnBackground {
            visibleContacts.clear()
            if (model.filterChain.isEmpty()) {
                visibleContacts.addAll(allContacts)
            } else {
                // A contact is kept only if every filter in the chain matches it, so the filters
                // combine with AND.
                for (contact in allContacts) {
                    var shouldAdd = true
                    for (filter in model.filterChain) {
                        shouldAdd = shouldAdd and filter.matches(contact)
                    }
                    if (shouldAdd) {
                        visibleContacts.add(contact)
                    }
                }
            }
            Collections.sort(visibleContacts, PeerCache.NAME_COMPARATOR)

            val dataSource = ArrayList<ContactItem>()
            var lastName: String
            val alphabet: MutableSet<String?> = HashSet<String?>()

            // One header is added for each distinct display name, before its first entry. With
            // sorted names Ann, Ann, Bob the items are header Ann, Ann, Ann, header Bob, Bob.
            for (i in visibleContacts.indices) {
                lastName = visibleContacts[i].safeDisplayName

                if (!alphabet.contains(lastName)) {
                    alphabet.add(lastName)
                    dataSource.add(ContactItem.ContactHeader(lastName))
                }

                // An entry is last when no entry with the same display name follows it. The size
                // check comes first, so index i + 1 is never read past the end.
                val isLast = i == visibleContacts.size - 1 ||
                        !(visibleContacts[i].safeDisplayName == visibleContacts[i + 1].safeDisplayName)
                val contact = visibleContacts[i]
                dataSource.add(ContactItem.ContactEntry(contact, isLast))
            }
            // The second argument tells the view whether any filter is active.
            postToMainThread {
                view.showContacts(
                    dataSource,
                    !model.filterChain.isEmpty()
                )
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the model's group through it.
     */
    override val group2: ArrayList<String>
        get() = ArrayList<String>(model.group)

    override fun loadFilterOptions() {
        runOnNetwork {
            // The snapshot is stored before refresh starts, so the refresh and the color scan
            // below read the same peers.
            filteredContacts = contactProvider.getPeerMap().values.toMutableList()
            refresh()

            val colors: MutableCollection<ContactColor> = ArrayList()
            for (c in allContacts) {
                val personalityColor = c.color
                if (personalityColor != null)
                    colors.add(personalityColor)
            }

            // Null colors were skipped above. Here NO_COLOR is dropped and repeats collapse,
            // keeping the order in which colors were first seen.
            val uniqueColors = colors.filter { it != ContactColor.NO_COLOR }.distinct()
            // No tags are collected, so the view always gets an empty tag list.
            val tags = emptyList<String>()
            postToMainThread {
                view.showColors(uniqueColors)
                view.showTags(tags)
            }
        }
    }

    override fun removeFromGroup(contact: PeerItem) {
        model.group.remove(contact.userId)
        // Selection stays enabled only while the group still holds a user ID.
        view.setSelectionEnabled(!model.group.isEmpty())
    }

    override fun addToGroup(contact: PeerItem) {
        model.group.add(contact.userId)
        view.setSelectionEnabled(true)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Filter options, and through them the first refresh, load once the view is ready.
        loadFilterOptions()
    }

    // Removes every filter of the given mode; returns whether any was removed.
    fun hasFilterOfMode(mode: CustomFilter.Mode): Boolean {
        return model.filterChain.removeAll { it.mode == mode }
    }

    override fun filterByName(query: String?) {
        val mode = CustomFilter.Mode.NAME
        hasFilterOfMode(mode)
        // A null or empty query only clears the name filter.
        query?.takeIf { it.isNotEmpty() }?.let { query ->
            model.filterChain.add(CustomFilter(query, mode))
        }
        refresh()
    }

    override fun filterByColor(color: ContactColor?) {
        hasFilterOfMode(CustomFilter.Mode.COLOR)
        color?.let {
            model.filterChain.add(CustomFilter(it))
        }
        refresh()
    }

    override fun addContact(userId: String): Boolean {
        // A user ID that already has a local hub is refused with a toast and false.
        return if (profile.isLocalHub(userId)) {
            Toaster.showPeerAlreadyExist(userId)
            false
        } else {
            profile.createPrivateHub(userId, object : Profile.PrivateHubCallback {
                override fun onSuccess(hubRemoteId: String) {
                    view.onContactAdded(userId)
                }

                override fun onError(msg: String) {
                    view.showMessage(R.string.error_add_contact)
                }
            })
            // True means the hub request was started. Its outcome reaches the view only through
            // the callback.
            true
        }
    }

    override fun filterByTags(tags: List<String>) {
        // Unlike the name and color filters, a tag filter is always added back, even for an empty
        // list.
        hasFilterOfMode(CustomFilter.Mode.TAG)
        model.filterChain.add(CustomFilter(tags))
        refresh()
    }

    /**
     * Deletion reports back by callback. A failure shows both an error message and the view's
     * error state.
     */
    override fun deleteContact(contactLocalId: Int) {
        profile.deletePeerById(contactLocalId, object : Profile.PeerCallback {
            override fun onSuccess() {
                view.showMessage(R.string.delete_contact_success)
            }

            override fun onError(msg: String?) {
                view.showMessage(R.string.error_delete_contact)
                view.showError()
            }
        })
    }
}
