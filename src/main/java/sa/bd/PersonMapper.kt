package sa.bd

import com.app.core.generated.Person
import com.app.core.generated.VectorDepartments
import com.app.core.generated.VectorWorkspaces
import sa.ad.ContactDepartment
import sa.ad.ContactParticipation
import sa.ad.ContactPerson
import sa.ad.ContactUsers
import sa.ad.ContactWorkspace
import sa.qc.Profile

/**
 * The recipient registry's records as the contact directory shows them.
 */
object PersonMapper {

    private fun fullName(person: Person): String =
        listOf(person.lastName, person.name, person.patronymic)
            .filter { !it.isNullOrBlank() }
            .joinToString(" ")

    /**
     * The person's messenger accounts are the users added (as private chats) or removed as one
     * contact; a person with one of them among the profile's peers counts as added. A person with
     * no account can't be added. nextUuid is where the next page starts.
     */
    @JvmStatic
    fun mapPagedPerson(person: Person, profile: Profile, nextUuid: String?): ContactPerson {
        val name = fullName(person)
        val users = person.users.map { ContactUsers(it.etherId, it.deviceType) }
        val added = users.any { profile.getProfile().get_peer(it.remoteId) != null }
        return ContactPerson(
            uuid = person.id,
            name = name,
            email = person.email ?: "",
            phone = person.phone ?: "",
            ethereumUsers = users,
            usersToAdd = users,
            participations = person.participations.map { ContactParticipation(it.position, it.department) },
            letter = name.firstOrNull()?.uppercaseChar()?.toString() ?: "",
            nextUuid = nextUuid ?: "",
            canBeAdded = users.isNotEmpty(),
            added = added
        )
    }

    @JvmStatic
    fun mapPerson(person: Person, profile: Profile): ContactPerson = mapPagedPerson(person, profile, null)

    @JvmStatic
    fun mapWorkspaces(workspaces: VectorWorkspaces): List<ContactWorkspace> =
        workspaces.map { ContactWorkspace(it.id, it.name) }

    /** Departments are the selectable rows of the department search (no title or subtitle). */
    @JvmStatic
    fun mapDepartments(departments: VectorDepartments): List<ContactDepartment> =
        departments.map { ContactDepartment(uuid = it.id, department = it.name) }
}
