package oreilly.queue.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope

/**
 * An extension function to obtain an instance of [CoroutineScope].
 * In case, coroutineScope is null, then this method will return an instance
 * of  [viewModelScope] otherwise will return an instance of [CoroutineScope]
 * created by calling method
 */
fun ViewModel.getViewModelScope(coroutineScope: CoroutineScope?)  = coroutineScope ?: this.viewModelScope
