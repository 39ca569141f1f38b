/*
 * Holds one department record whose fields are all optional and default to null.
 */
package sa.ad

data class ContactDepartment(
  val uuid: String? = null,
  val title: String? = null,
  val subtitle: String? = null,
  val department: String? = null,
  val parentDepartment: String? = null,
  val parentUid: String? = null
)
