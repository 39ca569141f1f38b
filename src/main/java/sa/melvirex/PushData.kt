package sa.melvirex

/**
 * The "data" part of a push, as Gson reads it from the message.
 */
data class PushData(
    @JvmField var eventType: String? = null
)
