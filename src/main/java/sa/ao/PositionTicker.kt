/*
 * Polls the player position into the view model every 100 ms until the activity's ticking flag
 * turns false.
 */
package sa.ao

class PositionTicker(private val activity: VideoPlayerActivity) : Runnable {

    override fun run() {
        activity.viewModel.setPosition(activity.player.currentPosition.coerceAtLeast(0L))
        if (activity.ticking) {
            activity.mainHandler.postDelayed(this, 100)
        }
    }
}
