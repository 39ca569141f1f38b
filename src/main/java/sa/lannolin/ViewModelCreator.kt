package sa.lannolin

import androidx.lifecycle.ViewModel

/**
 * Builds a view model of the requested class through its no-argument constructor.
 */
object ViewModelCreator {
    fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}
