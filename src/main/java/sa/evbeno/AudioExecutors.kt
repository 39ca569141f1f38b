package sa.evbeno

import java.util.concurrent.TimeUnit
import sa.ne.ScheduledExecutor

/**
 * The one thread tones are played and re-scheduled on, so two tones never run at once.
 */
class AudioExecutors private constructor() {

    private val audioExecutor = AudioExecutor()

    fun executor(): AudioExecutor = audioExecutor

    class AudioExecutor : ScheduledExecutor(1) {
        fun executeDelayed(task: Runnable, delayMs: Long) {
            schedule(task, delayMs, TimeUnit.MILLISECONDS)
        }
    }

    companion object {
        private val single by lazy { AudioExecutors() }

        @JvmStatic
        fun getInstance(): AudioExecutors = single
    }
}
