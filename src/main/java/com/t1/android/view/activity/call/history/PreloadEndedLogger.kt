package com.t1.android.view.activity.call.history

import com.t1.android.utils.log.LLog

/**
 * A callback that logs the end of call preloading.
 */
internal object PreloadEndedLogger : () -> Unit {
    /**
     * Completion callback passed to loadMore in CallHistoryActivity.
     */
    override fun invoke() {
        LLog.d("preloadCallsInternal ended")
    }
}
