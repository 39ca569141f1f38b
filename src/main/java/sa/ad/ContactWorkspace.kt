/*
 * Pairs a required workspace uuid with its display name.
 */
package sa.ad

data class ContactWorkspace(
  val uuid: String,
  val name: String
)
