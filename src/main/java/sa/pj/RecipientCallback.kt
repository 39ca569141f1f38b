/*
 * Declares the select, edit and delete actions for a recipient.
 */
package sa.pj

import sa.lanbetec.RecipientItem as Recipient

interface RecipientCallback {
    fun onSelect(recipient: Recipient)
    fun onEdit(recipient: Recipient)
    fun onDelete(recipient: Recipient)
}
