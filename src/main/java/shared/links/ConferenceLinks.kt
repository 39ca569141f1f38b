package shared.links

/**
 * Where a videoconference is joined from outside the app: the deep link host the start screen
 * opens, with the conference's remote id as the last path segment.
 */
private const val CONFERENCE_LINK_BASE = "https://api.messenger.example/conference/"

fun url(remoteId: String): String = CONFERENCE_LINK_BASE + remoteId
