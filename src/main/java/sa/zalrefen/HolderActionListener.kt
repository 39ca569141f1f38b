package sa.zalrefen

import sa.lanbetec.Avatar

/**
 * Single-method callback that passes the Avatar acted on to the listener.
 */
interface HolderActionListener {
    fun onHolderAction(holder: Avatar)
}
