package messenger.events

/**
 * Progress of a backup or restore: SHOW when it starts, PROGRESS with the percent done, DISMISS
 * when it ends. restore tells a restore from a backup.
 */
class ProgressEvent(val type: ProgressEventType, val progress: Int, val restore: Boolean) {
    enum class ProgressEventType {
        SHOW,
        PROGRESS,
        DISMISS,
    }
}
