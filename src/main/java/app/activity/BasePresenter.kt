/*
 * Declares the lifecycle callbacks BaseActivity forwards to its injected presenter.
 */
package app.activity

interface BasePresenter {
    fun onViewReady()
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun onPostResumed()
    fun onStart()
    fun onStop()
}
