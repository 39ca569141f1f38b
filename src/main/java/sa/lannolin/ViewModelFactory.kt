/*
 * Acts as a ViewModelProvider.Factory that ignores the creation extras and hands construction of
 * each requested ViewModel class to ViewModelCreator.
 */
package sa.lannolin

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        return ViewModelCreator.create(modelClass.java)
    }
}
