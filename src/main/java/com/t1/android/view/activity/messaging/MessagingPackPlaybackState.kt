/*
 * Holds a pack playback state in four unchecked fields. A -1 in mode, count or progress and a
 * false ready flag mark the state as unset. The fields start that way, and reset restores them
 * through the setters.
 */
package com.t1.android.view.activity.messaging

import sa.zk.PackPlaybackState

class MessagingPackPlaybackState : PackPlaybackState {

    private var ready = false
    private var mode = -1
    private var count = -1
    private var progress = -1

    override fun setEnabled(enabled: Boolean) {
        ready = enabled
    }

    override fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun getMode(): Int = mode

    override fun getCount(): Int = count

    override fun setCount(count: Int) {
        this.count = count
    }

    override fun isReady(): Boolean = ready

    override fun getProgress(): Int = progress

    override fun setProgress(progress: Int) {
        this.progress = progress
    }

    override fun reset() {
        setMode(-1)
        setCount(-1)
        setProgress(-1)
        setEnabled(false)
    }

}
