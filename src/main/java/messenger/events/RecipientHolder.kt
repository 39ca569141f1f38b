/*
 * Wraps one non-null RecipientItem in a read-only recipient property.
 */
package messenger.events

import sa.lanbetec.RecipientItem

class RecipientHolder(val recipient: RecipientItem)
