/*
 * Drives a contact directory screen: it loads people from RecipientRepository on a background
 * thread and builds a list of them grouped under letter headers for the view. The people are
 * narrowed by a search query and by department and workspace filters. Each filter setter stores
 * its value and reloads the whole list, while refresh appends the next page instead. The query,
 * filters and loaded contacts are shared state that the background tasks read and replace. Adding
 * or removing a contact updates the cached entry and tells the view, without rebuilding the list.
 */
package sa.hf

import com.silarc.android.R
import com.t1.android.model.BaseModel
import com.t1.android.view.activity.contacts.contactdirectory.ContactDirectoryView as ContactDirectoryContract
import javax.inject.Inject
import sa.ad.ContactPerson
import sa.solrilin.ContactItem
import sa.quabetor.ListItem
import app.activity.BasePresenter2
import sa.miratra.postToMainThread
import sa.miratra.runOnNetwork
import sa.zc.RecipientRepository

class ContactDirectoryPresenter : BasePresenter2<BaseModel, ContactDirectoryView>(), ContactDirectoryContract {

    /**
     * Filled by appComponent.inject in injectDependencies; being lateinit, any use before that
     * throws.
     */
    @Inject
    lateinit var contactDirectoryManager: RecipientRepository

    private var query: String? = null
    /**
     * True only while the last reload was a search; refresh skips paging then, so search results
     * are not extended with unfiltered pages.
     */
    private var filtering = false
    /**
     * Loaded people in the order the repository returned them, not sorted; replaced on each reload
     * and extended by refresh, whose next page is keyed on the last entry here.
     */
    private var contacts = emptyList<ContactPerson>()
    private var departments = emptyList<String>()
    private var workspaces = emptyList<String>()

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        runOnNetwork {
            // The first page is fetched with the filters as they stand at this point, which are
            // empty lists until setDepartments or setWorkspaces runs; a query the screen was
            // started with is searched, as filterContacts does.
            contacts = if (query.isNullOrEmpty()) contactDirectoryManager.fetchPersons(departments, workspaces)
            else contactDirectoryManager.searchPersons(query!!, departments, workspaces)
            scheduleLoadWorkspaces()
            rebuildListItems()
        }
    }

    private fun scheduleLoadWorkspaces() {
        runOnNetwork {
            val result = contactDirectoryManager.listWorkspaces()
            postToMainThread {
                view.showWorkspaceList(result)
            }
        }
    }

    override fun searchContacts(query: String?, listener: (List<ListItem>) -> Unit) {
        runOnNetwork {
            // A null or empty query yields an empty list without a repository call, but the
            // listener is still called, on the main thread.
            val searchResult = (if (query.isNullOrEmpty()) emptyList()
            else {
                contactDirectoryManager.searchDepartments(query).mapNotNull {
                    // The first non-null field wins: an entry with both a title and a subtitle
                    // becomes only a Title; a department also needs its uuid, and entries matching
                    // none are dropped.
                    when {
                        it.title != null -> ListItem.Title(it.title)
                        it.subtitle != null -> ListItem.Subtitle(it.subtitle)
                        it.department != null && it.uuid != null -> ListItem.Department(it.department, it.uuid)
                        else -> null
                    }
                }
            })
            postToMainThread {
                listener(searchResult)
            }
        }
    }

    override fun filterContacts(query: String?) {
        this.query = query
        refreshContacts()
    }

    override fun setDepartments(departments: List<String>) {
        this.departments = departments
        refreshContacts()
        view.showDepartmentCount(departments.size)
    }

    override fun setWorkspaces(workspaces: List<String>) {
        this.workspaces = workspaces
        refreshContacts()
    }


    private fun refreshContacts() {
        runOnNetwork {
            filtering = !query.isNullOrEmpty()
            contacts = if (query.isNullOrEmpty()) {
                contactDirectoryManager.fetchPersons(departments, workspaces)
            } else {
                contactDirectoryManager.searchPersons(query!!, departments, workspaces)
            }
            rebuildListItems()
        }
    }

    /**
     * Sorts by name, then emits one header per distinct letter before the first person carrying
     * it; the hash set keeps a letter from getting a second header.
     */
    fun rebuildListItems() {
        val sortedContacts = contacts.sortedWith(ItemOrderComparator<ContactPerson>())
        val listItems = mutableListOf<ContactItem>()
        val headers = hashSetOf<String>()
        for (i in sortedContacts.indices) {
            val letter = sortedContacts[i].letter
            if (headers.contains(letter).not()) {
                headers.add(letter)
                listItems.add(ContactItem.ContactHeader(letter))
            }
            // Marks the last person of each letter run: for letters A, A, B the flags are false,
            // true, true, the final item being true because it has no successor.
            val isLastItem = i == sortedContacts.size - 1 || sortedContacts[i].letter != sortedContacts[i + 1].letter
            listItems.add(ContactItem.Person2(
                    uuid = sortedContacts[i].uuid,
                    contact = sortedContacts[i],
                    name = sortedContacts[i].name,
                    position = sortedContacts[i].participations.firstOrNull()?.position,
                    department = sortedContacts[i].participations.firstOrNull()?.department,
                    canBeAdded = sortedContacts[i].canBeAdded,
                    isAdded = sortedContacts[i].added,
                    marginVisible = isLastItem
            ))
        }

        postToMainThread {
            view.showItems(listItems)
        }
    }

    override fun getContact(uuid: String): ContactPerson {
        // Looks only at the loaded contacts and throws NoSuchElementException when no uuid
        // matches, so add and remove need the contact to be on a loaded page.
        return contacts.first { it.uuid == uuid }
    }

    override fun addContacts(uuid: String,
                             onSuccess: () -> Unit,
                             onFailed: () -> Unit) {
        // Sends the remote ids of every usersToAdd entry; the cached flag changes only on success,
        // and on failure the view shows an error before the caller's callback.
        contactDirectoryManager.addRecipients(getContact(uuid).usersToAdd.map { it.remoteId },
            onSuccess = {
                updateContactAdded(uuid, true)
                onSuccess()
            }, onFail = {
                view.showError(R.string.error_add_contact)
                onFailed()
            })
    }

    private fun updateContactAdded(uuid: String, added: Boolean) {
        contacts = contacts.map { if (it.uuid == uuid) it.copy(added = added) else it }
        view.showContactAdded(uuid, added)
    }

    override fun removeContact(uuid: String,
                               onSuccess: () -> Unit,
                               onFailed: () -> Unit) {
        contactDirectoryManager.removeRecipients(getContact(uuid).usersToAdd.map { it.remoteId },
            onSuccess = {
                updateContactAdded(uuid, false)
                onSuccess()
            }, onFail = {
                view.showError(R.string.error_delete_contact)
                onFailed()
            })
    }

    override fun refresh() {
        runOnNetwork {
            if (!filtering) {
                // Pages only when the last loaded contact has a non-empty nextUuid, which is
                // passed as the cursor for the next fetch with the current filters; otherwise
                // nothing happens.
                contacts.lastOrNull()?.takeIf { it.nextUuid.isNotEmpty() }?.let {
                    val nextCollection = contactDirectoryManager.fetchPersons(departments, workspaces, it.nextUuid)
                    contacts = contacts + nextCollection
                    rebuildListItems()
                }
            }
        }
    }

}
