/*
 * Supplies ViewModels to ViewModelProvider from an injected Dagger Lazy, so the instance is built
 * only when first requested. get() binds a provider to the given store owner with this factory,
 * then asks it for R.
 */
package oreilly.queue.youroreilly

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dagger.Lazy
import javax.inject.Inject

class ViewModelFactory<T : ViewModel>
@Inject constructor(private val viewModel: Lazy<T>) : ViewModelProvider.Factory {

    // Always hands out the injected instance, whatever class is requested
    @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel.get() as T
    }

    inline fun <reified R : T> get(viewModelStoreOwner: ViewModelStoreOwner): T {
        val provider = ViewModelProvider(viewModelStoreOwner, this)
        return provider.get(R::class.java)
    }
}
