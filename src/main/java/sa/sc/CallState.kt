package sa.sc

/**
 * What happened to a conference, as its notification shows it.
 */
enum class CallState {
    INVITE,
    START,
    UPDATE,
    FINISH,
    DELETE
}
