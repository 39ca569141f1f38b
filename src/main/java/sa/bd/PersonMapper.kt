package sa.bd

import com.app.core.generated.Person
import com.app.core.generated.VectorPersons
import com.app.core.generated.VectorWorkspaces
import sa.ad.ContactDepartment
import sa.ad.ContactPerson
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
     * A person already among the profile's peers counts as added and can't be added again.
     * nextUuid is where the next page starts.
     */
    @JvmStatic
    fun mapPagedPerson(person: Person, profile: Profile, nextUuid: String?): ContactPerson {
        val name = fullName(person)
        val added = profile.getProfile().get_peer(person.id) != null
        return ContactPerson(
            uuid = person.id,
            name = name,
            email = "",
            phone = "",
            ethereumUsers = emptyList(),
            usersToAdd = emptyList(),
            participations = emptyList(),
            letter = name.firstOrNull()?.uppercaseChar()?.toString() ?: "",
            nextUuid = nextUuid ?: "",
            canBeAdded = !added,
            added = added
        )
    }

    @JvmStatic
    fun mapPerson(person: Person, profile: Profile): ContactPerson = mapPagedPerson(person, profile, null)

    @JvmStatic
    fun mapWorkspaces(workspaces: VectorWorkspaces): List<ContactWorkspace> =
        workspaces.map { ContactWorkspace(it.id, it.name) }

    @JvmStatic
    fun mapDepartments(departments: VectorPersons): List<ContactDepartment> =
        departments.map { ContactDepartment(uuid = it.id, title = fullName(it)) }
}
