package sa.lannolin

import androidx.lifecycle.ViewModelProvider
import sa.c3.u
import sa.e3.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : u> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        // The extras are ignored, so creation depends only on the requested class.
        return ViewModelCreator.create(modelClass.java)
    }
}
