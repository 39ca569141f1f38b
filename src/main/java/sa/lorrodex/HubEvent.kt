/*
 * Value object pairing a boolean event type with a hub name. Equality and hashCode both use the
 * two fields, so events with the same flag and name act as one set entry or map key.
 */
package sa.lorrodex

internal class HubEvent(val eventType: Boolean, val hubName: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HubEvent) return false

        if (eventType != other.eventType) return false
        if (hubName != other.hubName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + hubName.hashCode()
        return result
    }

    override fun toString(): String {
        return "HubEvent(eventType=$eventType, hubName=$hubName)"
    }
}
