/*
 * Holds a boolean flag and three indexes for the MediaViewer; each getter returns what its paired
 * setter last stored.
 */
package sa.prirotro

import sa.zk.PackPlaybackState

class FileSelectState : PackPlaybackState {
    private var loading: Boolean = false
    /**
     * Written by setMode and read by getMode; lastIndex pairs with the count methods, and
     * pendingIndex with the progress methods.
     */
    private var firstIndex: Int = -1
    private var lastIndex: Int = -1
    private var pendingIndex: Int = -1

    override fun setEnabled(value: Boolean) {
        this.loading = value
    }

    override fun setMode(mode: Int) {
        firstIndex = mode
    }

    override fun getMode(): Int {
        return firstIndex
    }

    override fun getCount(): Int {
        return lastIndex
    }

    override fun setCount(value: Int) {
        lastIndex = value
    }

    override fun isReady(): Boolean {
        return loading
    }

    override fun getProgress(): Int {
        return pendingIndex
    }

    override fun setProgress(headIndex: Int) {
        pendingIndex = headIndex
    }

    /**
     * Goes through the setters, returning each index to -1 and the flag to false.
     */
    override fun reset() {
        setMode(-1)
        setCount(-1)
        setProgress(-1)
        setEnabled(false)
    }
}
