package sa.yc

// Name of a connection or adapter state value.
val Int.stateName: String
    get() = when (this) {
        // Values 0–3 are connection states and 10–13 are adapter power states. Any other value
        // gives UNKNOWN.
        0 -> "DISCONNECTED"
        1 -> "CONNECTING"
        2 -> "CONNECTED"
        3 -> "DISCONNECTING"
        10 -> "OFF"
        11 -> "TURNING_ON"
        12 -> "ON"
        13 -> "TURNING_OFF"
        else -> "UNKNOWN"
    }

fun stateToString(state: Int): String {
    return state.stateName
}
